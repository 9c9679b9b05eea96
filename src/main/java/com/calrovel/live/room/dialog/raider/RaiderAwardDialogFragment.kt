/*
 * Shows a paged list of raider participants or winners inside a centered dialog.
 * createViewModelAndObserveLiveData creates the LiveRoomViewModel and observes raiderLiveData.
 * init requests page 1 and then a further page each time the user loads more. Every response goes
 * through setData, which picks the header mode and then hands the list to loadData, where page 1
 * replaces the adapter content and later pages append to it. The adapter reads isStart to choose
 * what each row shows.
 */
package com.calrovel.live.room.dialog.raider

import android.app.Application
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.frame.mvvm.ViewModelFactory
import com.quararen.living.R
import com.galmeto.base.bean.RaiderModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.utils.GlideHelper
import com.galmeto.base.utils.ScreenUtils
import com.calrovel.live.room.viewmodel.LiveRoomViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class RaiderAwardDialogFragment : BaseDialogFragment() {

    /**
     * lateinit: init calls lostRaidersPage on this field, so it throws if
     * createViewModelAndObserveLiveData has not run first.
     */
    private lateinit var viewModel: LiveRoomViewModel
    private lateinit var mAdapter: RaiderAwardAdapter
    /**
     * This is the page most recently requested. loadData reads it to decide between replacing and
     * appending rows.
     */
    private var page = 1
    /**
     * A one-shot flag. setIsRaiderEnd sets it to 1, the next setData uses the finished-round
     * layout, and setData then clears it back to 0.
     */
    var isEnd = 0
    /**
     * This value is copied from each response's is_start so that RaiderAwardAdapter can switch
     * what each row displays.
     */
    var isStart = 0

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_raider

    }

    override fun init() {
        // page is reset so that a re-run of init starts from the first page and replaces the old
        // rows.
        page = 1
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerAward).layoutManager = mLayoutManager
        mAdapter = RaiderAwardAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerAward).adapter = mAdapter
        viewModel.lostRaidersPage(page)
        // Only load-more paging is used here. Pull-to-refresh is turned off.
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // page is incremented before the request, so the response is treated as an append.
                page++
                viewModel.lostRaidersPage(page)
            }
        })

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    fun setIsRaiderEnd() {
        isEnd = 1
    }

    private fun setData(data: RaiderModel) {
        isStart = data.is_start
        // isEnd takes priority over is_start. If is_start is neither 0 nor 1 and isEnd is 0, the
        // header is left unchanged and only the list is loaded.
        if (isEnd == 1) {
            requireView().findViewById<TextView>(R.id.tvTitle).text = "本轮获奖名单"
            requireView().findViewById<ImageView>(R.id.ivRuleImg).visibility = View.GONE
            isEnd = 0
            // Paging is turned off for the finished-round list.
            requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(false)
            requireView().findViewById<RelativeLayout>(R.id.rlRaiderBg).setBackgroundResource(R.drawable.studio_duobao_dbj2_n)
        } else if (data.is_start == 0) {
            requireView().findViewById<TextView>(R.id.tvTitle).text = "上一轮获奖名单"
            requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
            requireView().findViewById<RelativeLayout>(R.id.rlRaiderBg).setBackgroundResource(R.drawable.studio_duobao_dbj2_n)
        } else if (data.is_start == 1) {
            requireView().findViewById<RelativeLayout>(R.id.rlEggyProgress).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rlRaiderBg).setBackgroundResource(R.drawable.studio_duobao_dbj_n)
            requireView().findViewById<TextView>(R.id.tvTitle).text = "当前参与名单"
            // Progress counts toward 10. A value of 4 shows "4/10" and moves the marker to 0.4,
            // while exactly 10 shows the completed label instead of a fraction.
            if (data.progress == 10) {
                requireView().findViewById<TextView>(R.id.tvEggyNum).text = "已达成"
            } else {
                requireView().findViewById<TextView>(R.id.tvEggyNum).text = "${data.progress}/10"
            }
            setProgress(data.progress.toDouble() / 10)
            requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
        }
        loadData(data.list)
    }

    private fun loadData(list: List<RaiderModel.ListBean>?) {
        // A null or empty page turns off further loading. On page 1 an empty list leaves whatever
        // rows the adapter already had.
        if (list != null && list.size > 0) {
            if (page == 1) {
                mAdapter.setNewData(list)
            } else {
                mAdapter.addData(list)
            }
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(false)
        }
    }

    private fun setProgress(value: Double) {
        val layoutParams = requireView().findViewById<ImageView>(R.id.ivStart).layoutParams as RelativeLayout.LayoutParams
        // The margin is 60dp plus a share of 190dp, with each part converted separately. For
        // example, 0.4 gives 60dp plus 76dp in pixels.
        layoutParams.leftMargin =
            ScreenUtils.dip2px(context, 60f) + ScreenUtils.dip2px(context, (190f * value).toFloat())
        requireView().findViewById<ImageView>(R.id.ivStart).layoutParams = layoutParams
        // The bar is set to value times 100, so 0.4 sets it to 40.
        requireView().findViewById<ProgressBar>(R.id.eggyProgress).progress = (value * 100).toInt()
    }

    override fun onStart() {
        super.onStart()
        // Center gravity is applied again every time the dialog starts.
        applyGravityStyle(GravityEnum.Center)
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        // The view model is scoped to this fragment and built with the application context and
        // this fragment's arguments.
        viewModel = ViewModelProviders.of(this, ViewModelFactory(context?.applicationContext as Application, arguments)).get(LiveRoomViewModel::class.java)
        viewModel.raiderLiveData.observe(this, Observer<CommonParseModel<RaiderModel>> {
            it?.let {
                // The response is expected to carry data, and the `!!` throws if it is null.
                // finishLoadMore then ends the load-more spinner for both first-page and
                // later-page responses.
                setData(it.data!!)
                requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).finishLoadMore()
            }
        })
    }

    /**
     * This is an inner class so that convert can read the fragment's current isStart.
     */
    inner class RaiderAwardAdapter : BaseQuickAdapter<RaiderModel.ListBean, BaseViewHolder>(R.layout.item_raider_award_list, mutableListOf()) {
        override fun convert(helper: BaseViewHolder?, item: RaiderModel.ListBean?) {
            // Backgrounds alternate by adapter position: even rows use one drawable and odd rows
            // use the other.
            if (helper!!.position % 2 == 0) {
                helper.setBackgroundRes(R.id.rlRoot, R.drawable.studio_duobao_lbj_n)
            } else {
                helper.setBackgroundRes(R.id.rlRoot, R.drawable.studio_duobao_zbj_n)
            }
            GlideHelper.loadCircle(helper.getView<ImageView>(R.id.ivHeadImg), item?.avatar)
            helper.setText(R.id.tvNickname, item?.nickname)

            // While a round is running, each row shows the user's uid and hides the award.
            // Otherwise each row shows the prop won.
            if (isStart == 1) {
                helper.setText(R.id.tvPer, "ID:${item?.uid}")
                helper.setVisible(R.id.tvAwardName, false)
            } else {
                helper.setVisible(R.id.tvAwardName, true)
                helper.setText(R.id.tvAwardName, item?.prop)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
