/*
 * Sets up a rank list page for one room from the type, dateType and roomId that newInstance stores
 * in its arguments. initViewData reads those values and builds a RoomRankAdapter over rankList
 * with type. It then adds a full-width header row and registers a LoadHelper on the list. Its
 * refresh and load-more callbacks have empty bodies, and this code holds no request or onSuccess
 * path.
 */
package com.quararen.living.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseFragment
import com.quararen.base.been.room.RankingListModel
import com.quararen.base.utils.LoadHelper
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView
import com.quararen.living.R
import com.quararen.living.RankVm
import com.quararen.living.adapter.RoomRankAdapter
import kotlinx.android.synthetic.main.chatting_fragment_room_rank_by_date.*

class RoomRankByDateFragment : BaseFragment() {
    // Assigned by RoomRankByDateFragment_vmBinding.bind.
    @vm
    lateinit var rankVm: RankVm

    private lateinit var roomId: String
    private var dateType = 0
    private var type = 0
    private var loadHelper: LoadHelper? = null
    private lateinit var mRankAdapter: RoomRankAdapter
    private val rankList = arrayListOf<RankingListModel>()
    private lateinit var headView: View


    override fun getLayoutId(): Int {
        return R.layout.chatting_fragment_room_rank_by_date;
    }

    companion object {

        /**
         * The keys written here match the ones initViewData reads with requireArguments.
         */
        fun newInstance(
            type: Int,
            dateType: Int,
            roomId: String,
        ): RoomRankByDateFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("dateType", dateType)
            bundle.putString("roomId", roomId)
            val rankListFragment = RoomRankByDateFragment()
            rankListFragment.arguments = bundle
            return rankListFragment
        }
    }

    override fun initViewData() {
        // If "roomId" is missing, Kotlin's toString on null gives the text "null" rather than
        // throwing.
        roomId = requireArguments().getString("roomId").toString()
        dateType = requireArguments().getInt("dateType")
        type = requireArguments().getInt("type")
        mRankAdapter = RoomRankAdapter(rankList, context, type, null)
        // Load-more is off, and both listener callbacks are empty, so pull gestures start nothing
        // here.
        rv_rank.setLoadingMoreEnabled(false)
        rv_rank.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {}
            override fun onLoadMore() {}
        })
        rv_rank.adapter = mRankAdapter
        rv_rank.layoutManager = LinearLayoutManager(context)
        // Inflated with no parent, the header gets no layout params of its own, so the next line
        // sets match-parent width and wrap-content height.
        headView = LayoutInflater.from(context)
            .inflate(R.layout.chatting_room_rank_list_head, null, false)
        headView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The header is added before LoadHelper registers on rv_rank.
        rv_rank.addHeaderView(headView)
        loadHelper = LoadHelper()
        loadHelper?.register(rv_rank)
    }

    override fun observeLiveData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
