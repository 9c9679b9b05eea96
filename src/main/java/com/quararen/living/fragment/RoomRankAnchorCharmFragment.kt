/*
 * Shows the charm ranking for the host of the current audio room, and on the hour ranking lets the
 * user switch between the current-hour and previous-hour lists. initViewData reads dateType, wires
 * the adapter, pull-to-refresh and the switch, then calls loadData. loadData asks RankVm for the
 * list using the room session's host uid and gets results through onSuccess. onSuccess fills the
 * list or an empty state, plus the anchor's own row. dateType is shared by the switch, the adapter
 * and each request, so the switch updates all three before it reloads.
 */
package com.quararen.living.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseBottomDialog
import com.quararen.base.BaseFragment
import com.quararen.base.been.RankBean
import com.quararen.base.been.RoomRadioCharmRank1Bean
import com.quararen.base.been.UserInfo
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.LoadHelper
import com.quararen.base.utils.TimeUtil
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView
import com.quararen.living.R
import com.quararen.living.RankVm
import com.quararen.living.adapter.RoomRankAnchorCharmAdapter
import com.quararen.living.callback.LiveRoomListenerManager
import kotlinx.android.synthetic.main.chatting_fragment_room_rank_anchor.*

class RoomRankAnchorCharmFragment : BaseFragment() {
    // Assigned by RoomRankAnchorCharmFragment_vmBinding.bind; it must be bound before loadData
    // runs, or the lateinit access throws.
    @vm
    lateinit var rankVm: RankVm

    // Holds one of the DATE_TYPE_* values; it starts from the arguments and the switch changes it.
    private var dateType = 0
    // Stays null until initViewData; it swaps rv_rank between its content and empty views.
    private var loadHelper: LoadHelper? = null
    private val rankList = arrayListOf<RankBean>()
    private lateinit var mRankAdapter: RoomRankAnchorCharmAdapter

    override fun getLayoutId(): Int {
        return R.layout.chatting_fragment_room_rank_anchor
    }

    companion object {

        const val PAGE_SIZE: Int = 8

        const val DATE_TYPE_HOUR = 0 //小时榜
        /**
         * The switch sets this when leaving DATE_TYPE_HOUR, and the label shows the previous
         * hour's range alongside it.
         */
        const val DATE_TYPE_LIVE = 1
        const val DATE_TYPE_WEEK = 2
        const val DATE_TYPE_MONTH = 3

        /**
         * initViewData reads the value back under the key "dateType", and requireArguments throws
         * if the fragment is built without this factory.
         */
        fun newInstance(dateType: Int): RoomRankAnchorCharmFragment {
            val bundle = Bundle()
            bundle.putInt("dateType", dateType)
            val rankListFragment = RoomRankAnchorCharmFragment()
            rankListFragment.arguments = bundle
            return rankListFragment
        }
    }

    override fun initViewData() {
        // This is read first because the adapter, the hour bar and the first request all depend on
        // it.
        dateType = requireArguments().getInt("dateType")
        mRankAdapter = RoomRankAnchorCharmAdapter(context)
        // Each response replaces the whole list, so load-more stays off and onLoadMore does
        // nothing.
        rv_rank.setLoadingMoreEnabled(false)
        rv_rank.setLoadingListener(object : XRecyclerView.LoadingListener {
            // Re-requests with the current dateType; onSuccess calls refreshComplete to stop the
            // indicator.
            override fun onRefresh() {
                loadData()
            }

            override fun onLoadMore() {

            }
        })
        mRankAdapter.setOnItemClickListener(object : RoomRankAnchorCharmAdapter.OnItemClickListener {
            override fun onItemClick(bean: RankBean) {
                // A row with room_status set joins that room by id; otherwise a user card opens
                // with only uid filled.
                if (bean.isRoom_status) RoomJoinOpt.joinRoom(
                    requireContext(),
                    bean.room_id.toString()
                )
                else {
                    val info = UserInfo()
                    info.uid = bean.user_id
                    LiveRoomListenerManager.notifyShowUserCard(info)
                }
                (requireParentFragment().requireParentFragment() as BaseBottomDialog).dismiss()
            }
        })
        rv_rank.adapter = mRankAdapter
        rv_rank.layoutManager = LinearLayoutManager(context)
        // The hour bar appears only when the fragment starts on the hour ranking.
        if (dateType == DATE_TYPE_HOUR) ll_hour.visibility = View.VISIBLE
        else ll_hour.visibility = View.GONE
        // This initial text matches dateType HOUR: the label offers the previous hour, and the
        // time shows the current hour's range.
        tv_rank_more.text = "上小时榜"
        tv_rank_time.text = TimeUtil.getCurrentHourRange()
        mRankAdapter.setDateType(dateType)
        // Example: dateType 0 shows the previous-hour range with label "实时榜" and becomes 1; a
        // second press returns it to 0, and any other value also goes to 0.
        tv_rank_more.setOnClickListener {
            if (dateType == DATE_TYPE_HOUR) {
                tv_rank_time.text = TimeUtil.getLastHourRange()
                tv_rank_more.text = "实时榜"
                dateType = DATE_TYPE_LIVE
            } else {
                tv_rank_more.text = "上小时榜"
                tv_rank_time.text = TimeUtil.getCurrentHourRange()
                dateType = DATE_TYPE_HOUR
            }
            // The adapter gets the new type before the request, so the rows returned are drawn for
            // it.
            mRankAdapter.setDateType(dateType)
            loadData()
        }
        loadHelper = LoadHelper()
        loadHelper?.register(rv_rank)
        loadData()
    }

    private fun loadData() {
        // Without a room session or host uid, no request is sent and onSuccess is not called.
        AudioRoomManager.roomSession?.hostUid?.let {
            rankVm.getRoomRadioCharmRankList(
                it,
                dateType,
                LifeCircleCallBack(lifecycle, ::onSuccess)
            )
        }
    }

    override fun observeLiveData() {

    }

    // Content is shown and the refresh ends before the list is checked; the anchor row updates on
    // every response.
    private fun onSuccess(bean: RoomRadioCharmRank1Bean) {
        loadHelper?.showStatus(LoadHelper.STATUS_CONTENT)
        rv_rank.refreshComplete()
        // If the list is empty, the empty view is shown and the adapter keeps its previous rows.
        if (bean.list.size != 0) {
            updateRankList(bean.list)
        } else {
            loadHelper?.showEmpty(
                R.drawable.base_guard_top_rank_no_data,
                "目前还没有排名哦"
            )
        }
        tv_charm.text = bean.anchor.earning_total
        tv_name.text = bean.anchor.nickname
        // A nip of 0 shows as "- -"; a nip of 3 shows as "3".
        if (bean.anchor.nip != 0) {
            tv_num.text = bean.anchor.nip.toString()
        } else {
            tv_num.text = "- -"
        }

        ImgUtil.loadImage(requireContext(), bean.anchor.face, tv_icon, R.drawable.base_avter_placeholder)
    }

    // Hands the new list to the adapter and redraws every row.
    private fun updateRankList(list: MutableList<RankBean>) {
        rankList.clear()
        mRankAdapter.setData(list)
        mRankAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
