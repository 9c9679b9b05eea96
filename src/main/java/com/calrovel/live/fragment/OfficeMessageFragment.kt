/*
 * Shows a paged list of office messages in one of two styles, chosen by an integer type, and loads
 * further pages on pull-to-refresh. newInstance stores the type in the arguments and initData
 * reads it back. initView then picks the row layout and the title from the type, and setViewData
 * issues the first load through the view model. Each result that arrives on officeMsgListLiveData
 * is appended by the adapter and advances page, so every load has to go through that observer to
 * keep page in step.
 */
package com.calrovel.live.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.MessageViewModel
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.OfficeMsgListModel
import com.galmeto.base.bean.common.CommonListResult
import kotlinx.android.synthetic.main.common_refresh_recyclerview.*

class OfficeMessageFragment : BaseFragment<MessageViewModel>() {
    companion object {
        /**
         * Type 1 selects the system-message layout, icon and title; any other value selects the
         * announcement variant.
         */
        fun newInstance(type: Int): OfficeMessageFragment {
            val args = Bundle()
            args.putInt("fragmentType", type)
            val fragment = OfficeMessageFragment()
            fragment.arguments = args
            return fragment
        }
    }
    var fragmentType = 0
    private lateinit var adapter: OfficeMessageAdapter
    // Next page to request; it starts at 1 and the observer raises it after every delivered
    // result.
    var page = 1
    override fun requestLayoutId(): Int {
        return R.layout.common_refresh_recyclerview
    }

    override fun initData(argments: Bundle?) {
        // Throws if the fragment was created without arguments, so instances should come from
        // newInstance.
        fragmentType = argments!!.getInt("fragmentType")
        page = 1
    }

    override fun initView(rootView: View?) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerview.layoutManager = layoutManager
        adapter = if (fragmentType == 1) {
            OfficeMessageAdapter(fragmentType,R.layout.office_system_message_item)
        }else{
            OfficeMessageAdapter(fragmentType,R.layout.office_announcement_message_item)
        }
        recyclerview.adapter = adapter
        btnBack.setOnClickListener { activity?.finish() }
        if (fragmentType == 1) {
            tvTitle.text = "系统消息"
        } else {
            tvTitle.text = "活动公告"
        }
    }

    override fun observeLiveData() {
        // Results are appended and never replace existing rows, so each refresh adds rows below
        // the ones already shown.
        viewModel.officeMsgListLiveData.observe(this, Observer<CommonListResult<OfficeMsgListModel>> { result ->
            adapter.addData(result.data)
            // Only the first page scrolls to the last row; later pages leave the scroll position
            // alone.
            if (page == 1) {
                scrollToBottom()
            }
            page++
            srTabLayout.finishRefresh()
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        srTabLayout.setOnRefreshListener { refreshLayout ->
            viewModel.loadSysPageInfo(fragmentType, page)
        }
        viewModel.loadSysPageInfo(fragmentType, page)
    }

    /**
     * 将对话滚动到最底部
     */
    private fun scrollToBottom(){
        // Clamps to 0 so an empty list (itemCount 0) does not pass -1.
        recyclerview.smoothScrollToPosition(Math.max(0, adapter.itemCount - 1))
    }

    class OfficeMessageAdapter(var mType:Int, layoutID: Int) : BaseQuickAdapter<OfficeMsgListModel, BaseViewHolder>(layoutID, ArrayList<OfficeMsgListModel>()) {
        /**
         * Only the header icon depends on mType; the time, content and title come straight from
         * the item.
         */
        override fun convert(helper: BaseViewHolder, item: OfficeMsgListModel) {
            if (mType == 1) {
                helper.setBackgroundRes(R.id.ivHeadLeft, R.drawable.information_system_img_n)
            } else {
                helper.setBackgroundRes(R.id.ivHeadLeft, R.drawable.information_announcement_img_n)
            }
            helper.setText(R.id.message_item_time, item.time)
            helper.setText(com.galmeto.im.R.id.tvContent, item.contents)
            helper.setText(R.id.tvTittle, item.title)


        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
