/*
 * Shows one heart-PK ranking as a list whose first entry is drawn in a separate header view above
 * the rest. The rank type comes from the fragment arguments and is used twice: as the query
 * parameter for rankVm.loadHeartPkRank and to pick the header background. fetcherFuc asks rankVm
 * to load the rank, and the heartPkRank observer splits each result between the header and the
 * list rows. Tapping a row or the header builds a UserInfo holding only the user's uid and passes
 * it to LiveRoomListenerManager.notifyShowUserCard.
 */
package com.quararen.living.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.quararen.base.RecyclerFragment
import com.quararen.base.been.UserInfo
import com.quararen.base.been.room.HeartPkRankBean
import com.quararen.base.utils.ImgUtil
import com.quararen.base.weigdt.CommonEmptyView
import com.quararen.living.R
import com.quararen.living.RankVm
import com.quararen.living.adapter.HeartPkRankAdapter
import com.quararen.living.callback.LiveRoomListenerManager
import com.quararen.refresh.IEmptyView
import kotlinx.android.synthetic.main.header_heart_rank.view.*

class HeartPkRankFragment : RecyclerFragment<HeartPkRankBean>() {

    @vm
    lateinit var rankVm: RankVm

    // Rank type, default "1". setHead maps "1", "2" and "3" to three header backgrounds, and any
    // other value leaves the background unchanged.
    var type = "1"

    override fun initViewData() {
        // type is read before super.initViewData(), so the base setup already sees the value from
        // the arguments.
        arguments?.let {
            // A missing bundle leaves type at "1", and a missing or null "rankType" string also
            // falls back to "1".
            type = it.getString("rankType") ?: "1"
        }
        super.initViewData()
    }

    override fun observeLiveData() {
        rankVm.heartPkRank.observe(this, {
            // For example, a result of 5 entries puts entry 0 in the header and subList(1, 5),
            // which holds 4 entries, into the list rows.
            if (it.isNotEmpty()) {
                setHead(it.first())
                if (it.size > 1) {
                    recyclerView.setData(it.subList(1, it.size), true, true)
                } else {
                    // With only one entry the list rows are cleared and only the header stays.
                    adapter.data.clear()
                    // This branch never calls setData, so the adapter is refreshed by hand and the
                    // refresh indicator is finished directly on the next line.
                    adapter.notifyDataSetChanged()
                    recyclerView.smartRefreshLayout.finishRefresh()
                }
            } else {
                recyclerView.setData(null, true, true)
            }

        })
    }

    // Assigned only in createEmptyView, so reading it before that call throws
    // UninitializedPropertyAccessException.
    lateinit var commonEmptyView: CommonEmptyView

    override fun createEmptyView(): IEmptyView? {
        commonEmptyView = CommonEmptyView(context)
        commonEmptyView.setEmptyIcon(R.drawable.voice_empty_state_img_n)
        commonEmptyView.setEmptyTips("暂时没收到礼物哦")

        return commonEmptyView
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    // Inflated once, with the inner RecyclerView given only for layout params (attachToRoot
    // false), so every setHead call updates this same view instance.
    private val headView by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.header_heart_rank, recyclerView.recyclerView, false)
    }

    // The Int argument is ignored, so each call reloads the full rank for the current room host.
    // The call throws if AudioRoomManager.roomSession is null.
    override val fetcherFuc: (Int) -> Unit = {
        rankVm.loadHeartPkRank(AudioRoomManager.roomSession!!.hostUid, type)
    }

    override val adapter: BaseQuickAdapter<HeartPkRankBean, *> by lazy {
        HeartPkRankAdapter().apply {
            setOnItemClickListener { adapter, _, i ->
                UserInfo().apply {
                    // user_id is converted with toInt(), so a value that is not numeric throws
                    // here.
                    this.uid = (adapter.data[i] as HeartPkRankBean).user_id.toInt()
                }.run {
                    LiveRoomListenerManager.notifyShowUserCard(this)
                }
            }
        }
    }

    // 榜首单独显示在列表头部
    private fun setHead(bean: HeartPkRankBean) {
        // The observer can fire many times, and this check keeps the header from being added more
        // than once.
        if (adapter.headerLayout == null) {
            adapter.addHeaderView(headView)
        }
        // For example, a score of 520 is shown as "520心动值".
        headView.tvPkFirstNum.text = "${bean.score}心动值"
        headView.tvPkFirstName.text = bean.nickname
        headView.viewline1.visibility = View.VISIBLE
        headView.viewline2.visibility = View.VISIBLE
        ImgUtil.loadImage(
            requireContext(),
            bean.head_url,
            headView.civPkFirstHead,
            R.drawable.base_avter_placeholder
        )
        // The click listener is replaced on each call, so it always opens the card of the latest
        // first-place entry.
        headView.setOnClickListener {
            UserInfo().apply {
                this.uid = bean.user_id.toInt()
            }.run {
                LiveRoomListenerManager.notifyShowUserCard(this)
            }
        }
        when (type) {
            "1" -> {
                headView.ivPkFirstBg.setImageResource(R.drawable.redfirst)
            }
            "2" -> {
                headView.ivPkFirstBg.setImageResource(R.drawable.bluefirst)
            }
            "3" -> {
                headView.ivPkFirstBg.setImageResource(R.drawable.loveinfirst)
            }
        }

    }

    companion object {
        /**
         * The rank type is stored under "rankType", the key that initViewData reads back.
         */
        fun newInstance(rankType: String): HeartPkRankFragment {
            val bundle = Bundle().apply {
                putString("rankType", rankType)
            }
            return HeartPkRankFragment().apply {
                this.arguments = bundle
            }
        }
    }
}
