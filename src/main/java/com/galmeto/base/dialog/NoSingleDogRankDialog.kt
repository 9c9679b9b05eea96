/*
 * Shows a centered dialog with a paged ranking list and a header holding the viewer's own rank and
 * count. init asks DialogViewModel for page 1 and wires pull-to-refresh and load-more to request
 * further pages, tracking the current page in page. The observer set up in
 * createViewModelAndObserveLiveData reads that same page to decide whether a response replaces the
 * list and header or is appended. RankAdapter draws each entry, marking the first three rows with
 * images and later rows with a number.
 */
package com.galmeto.base.dialog

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.frame.mvvm.ViewModelFactory
import com.quararen.im.ImManager
import com.galmeto.base.R
import com.galmeto.base.bean.DogRankModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.utils.GlideHelper
import com.galmeto.base.viewmodel.DialogViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class NoSingleDogRankDialog : BaseDialogFragment() {
    lateinit var viewModel: DialogViewModel
    lateinit var adapter: RankAdapter

    /**
     * Page last requested; 1 means the next response replaces the list, and any higher value means
     * it is appended.
     */
    private var page = 1

    override fun init() {
        // Needs viewModel to be assigned already, since it is lateinit and only set in
        // createViewModelAndObserveLiveData.
        viewModel.dogGameList(1)

        val typeface = Typeface.createFromAsset(context?.assets, "DIN-BoldItalic.otf")
        adapter = RankAdapter(typeface)
        requireView().findViewById<RecyclerView>(R.id.dogRecycler).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.dogRecycler).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnRefreshListener{
            // Refresh restarts at page 1, so the observer replaces the rows instead of adding to
            // them.
            page = 1
            viewModel.dogGameList(page)
            // The indicator is closed as soon as the request is issued, not when its data arrives;
            // load-more below works the same way.
            it.finishRefresh()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnLoadMoreListener{
            // Each load-more moves to the next page, e.g. from 2 to 3, and the observer then
            // appends that page's rows.
            page += 1
            viewModel.dogGameList(page)
            it.finishLoadMore()
        }
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        val viewModelFactory = ViewModelFactory(ImManager.application, arguments)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DialogViewModel::class.java)
        viewModel.dogRankLiveData.observe(this, object : Observer<CommonParseModel<DogRankModel>> {
            override fun onChanged(it: CommonParseModel<DogRankModel>?) {
                // Page 1 replaces the rows and refreshes the header from data.info; any other page
                // only appends data.list.
                if (page == 1) {
                    adapter.setNewData(it!!.data.list)

                    requireView().findViewById<TextView>(R.id.tvMineRank).text =
                        "我的排名：${it.data.info.rank}名"
                    requireView().findViewById<TextView>(R.id.tvMineTime).text =
                        "我的次数：${it.data.info.score}次"
                } else {
                    adapter.addData(it!!.data.list)
                }

            }
        })

    }

    override fun onStart() {
        super.onStart()
        // Centers the dialog each time it starts.
        applyGravityStyle(GravityEnum.Center)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_no_dog_rank

    /**
     * Binds DogRankModel.InfoBean rows and applies the given typeface to every rank number.
     */
    class RankAdapter(val typeface: Typeface) :
        BaseQuickAdapter<DogRankModel.InfoBean, BaseViewHolder>(
            R.layout.item_dialog_no_dog_rank, mutableListOf()
        ) {

        override fun convert(helper: BaseViewHolder?, item: DogRankModel.InfoBean?) {
            // Cases are chosen by row index: 0, 1 and 2 each show their own medal image and hide
            // the number, while from index 3 on the number shows instead, e.g. index 3 displays 4.
            when (helper!!.adapterPosition) {
                0 -> {
                    // The flag passed to setGone means visible, so here the image shows and the
                    // number text is gone.
                    helper.setGone(R.id.ivRankNum, true)
                    helper.setGone(R.id.tvRankNum, false)
                    helper.setBackgroundRes(R.id.ivRankNum, R.drawable.dog_num1)
                }
                1 -> {
                    helper.setGone(R.id.ivRankNum, true)
                    helper.setGone(R.id.tvRankNum, false)
                    helper.setBackgroundRes(R.id.ivRankNum, R.drawable.dog_num2)
                }
                2 -> {
                    helper.setGone(R.id.ivRankNum, true)
                    helper.setGone(R.id.tvRankNum, false)
                    helper.setBackgroundRes(R.id.ivRankNum, R.drawable.dog_num3)
                }
                else -> {
                    helper.setGone(R.id.ivRankNum, false)
                    helper.setGone(R.id.tvRankNum, true)
                    helper.setText(R.id.tvRankNum, "${helper.adapterPosition + 1}")
                }
            }
            helper.setTypeface(R.id.tvRankNum, typeface)
            // The avatar is loaded as a circle, and the count is shown as score followed by a
            // suffix.
            GlideHelper.loadCircle(helper.getView(R.id.ivRankAvatar), item!!.avatar)
            helper.setText(R.id.tvRankName, item.nickname)
            helper.setText(R.id.tvRankTime, item.score.toString() + "次")
        }
    }

}
