/*
 * Horizontal list of rounded banner images that opens a web screen for a tapped banner. The view
 * inflates its layout and attaches one adapter and its click listener once during construction;
 * setBanner later swaps the adapter's data, and clicks read the item at the tapped position from
 * that same data.
 */
package com.calrovel.live.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.user.BannerModel
import kotlinx.android.synthetic.main.view_recycle_banner.view.*

class RecycleBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr),
    LifecycleObserver {

    private var adapter:RecycleBannerAdapter?=null
    init {
        initView()
    }
    private fun initView(){
        val view = LayoutInflater.from(context).inflate(R.layout.view_recycle_banner, this, false)
        this.addView(view)
        val linearLayoutManager=LinearLayoutManager(context)
        linearLayoutManager.orientation=LinearLayoutManager.HORIZONTAL
        recyclerBanner.layoutManager=linearLayoutManager
        adapter= RecycleBannerAdapter()
        recyclerBanner.adapter=adapter
        bindItemClick()
    }
    private fun bindItemClick(){
        adapter?.setOnItemClickListener { adapter, view, position ->
            val webTransportModel=WebTransportModel()
            // The lambda's own adapter parameter shadows the field, so the field is named through
            // this@RecycleBanner.
            webTransportModel.url=this@RecycleBanner.adapter?.data?.get(position)?.href
            webTransportModel.title=this@RecycleBanner.adapter?.data?.get(position)?.title
            // Banners without a url open nothing; otherwise the model goes to WebActivity under
            // the key msgBanner.
            if(webTransportModel.url.isNotEmpty()){
                val intent = Intent(context, WebActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("msgBanner", webTransportModel)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }

    // Replaces the shown banners entirely.
    fun setBanner(bannerList:ArrayList<BannerModel>){
        adapter?.setNewData(bannerList)
    }
    class RecycleBannerAdapter: BaseQuickAdapter<BannerModel, BaseViewHolder>(R.layout.item_recycle_banner, ArrayList()) {
        override fun convert(holder: BaseViewHolder?, item: BannerModel?) {
            // Loads each banner's image with a corner value of 10.
            GlideHelper.loadRoundImage(holder?.getView<ImageView>(R.id.ivBannerItem),item?.img, 10)
        }
    }
}
