package com.quararen.living.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseBottomDialog
import com.quararen.base.BaseFragment
import com.quararen.base.been.UserInfo
import com.quararen.base.commonbz.ReportDialog
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.utils.ImgUtil
import com.quararen.guard.GuardVm
import com.quararen.living.R
import com.quararen.living.RoomVm
import com.quararen.guard.GuardRankAdapter
import com.quararen.living.callback.LiveRoomListenerManager
import com.quararen.living.dialog.GiftDialog
import com.quararen.living.dialog.InputDialog
import com.quararen.prouter.PRouter

/**
 * 描述 ：周守护榜
 */
class GuardRankFragment : BaseFragment(),GuardRankAdapter.OnItemClickListener {
    @vm
    lateinit var guardVm: GuardVm
    private var roomId: String = ""
    private lateinit var adapter: GuardRankAdapter
    @vm
    lateinit var roomVm: RoomVm
    /**
     * Created on first use, not with the fragment.
     */
    private val giftDialog: GiftDialog by lazy { GiftDialog() }
    private val inputDialog: InputDialog by lazy { InputDialog() }
    companion object {
        /**
         * The "roomId" key must match the one read in initViewData.
         */
        fun newInstance(roomId: String): GuardRankFragment {
            val bundle = Bundle().apply {
                putString("roomId", roomId)
            }
            return GuardRankFragment().apply {
                arguments = bundle
            }
        }
    }
    private fun loadRank() {
        guardVm.getGuardRankList(roomId)
    }
    override fun getLayoutId(): Int {
        return R.layout.chatting_fragment_guard_rank
    }

    override fun initViewData() {
        // getString returns null for a missing key, and null.toString() gives the text "null", so
        // roomId is never null.
        roomId = requireArguments().getString("roomId").toString()
        // Host status is read once here, so the adapter keeps this value for the life of the view.
        adapter = GuardRankAdapter(context)
        adapter.setOnItemClickListener(this)
        val rankList = requireView().findViewById<RecyclerView>(R.id.rv_rank)
        rankList.adapter = adapter
        rankList.layoutManager = LinearLayoutManager(context)
        // Only starts the request; rows arrive through guardRankListLiveData in observeLiveData.
        loadRank()
        requireView().findViewById<TextView>(R.id.join_guard_tv).setOnClickListener {
            PRouter.navigate(context,ARouter.getInstance().build("/guard/guard").withString("room_id",roomId))
        }
    }

    override fun observeLiveData() {
        // Every emission rewrites the own-user card from scratch, because the same views are
        // reused across reloads.
        guardVm.guardRankListLiveData.observe(this) {
            if (it.isEmpty()) {
                //没数据
                requireView().findViewById<ViewStub>(R.id.no_data).inflate()
                //不是房主
                if (!AudioRoomManager.isRoomHost){
                    requireView().findViewById<LinearLayout>(R.id.guard_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_number).setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatting_no_join_guard_rank,0,0,0)
                    requireView().findViewById<TextView>(R.id.join_guard_tv).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_relation).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_surplus).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.iv_level).visibility = View.GONE
                    // Needs logged-in user info; the !! throws if it is absent.
                    ImgUtil.loadImage(requireContext(), UserInfoManager.userInfo!!.avatar,requireView().findViewById<ImageView>(R.id.tv_icon))
                    requireView().findViewById<TextView>(R.id.tv_name).text = UserInfoManager.userInfo!!.nickname
                } else {
                    requireView().findViewById<LinearLayout>(R.id.guard_info_layout).visibility = View.GONE
                }
            } else {
                adapter.setData(it, AudioRoomManager.isRoomHost)
                if (!AudioRoomManager.isRoomHost){
                    requireView().findViewById<LinearLayout>(R.id.guard_info_layout).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.submit_tv).visibility = View.GONE
                    var isMine = false
                    // index is zero-based: the shown rank is index+1, so index 1 is shown as rank
                    // 2.
                    it.forEachIndexed { index, guardWeekRankBean ->
                        //是否自己在榜单里
                        if (guardWeekRankBean.user_id == UserInfoManager.uid) {
                            isMine = true
                            requireView().findViewById<TextView>(R.id.tv_number).text = (index+1).toString()
                            requireView().findViewById<TextView>(R.id.tv_relation).text = guardWeekRankBean.intimacy.toString()+"亲密度"
                            // Chooses the drawable from a level list by grade.
                            requireView().findViewById<ImageView>(R.id.iv_level).setImageLevel(guardWeekRankBean.grade)
                            // Index 1 and 2 get their own colours; every other index, including 0,
                            // gets grey.
                            when(index) {
                                1->{
                                    requireView().findViewById<TextView>(R.id.tv_number).setTextColor(Color.parseColor("#DEA710"))
                                }
                                2->{
                                    requireView().findViewById<TextView>(R.id.tv_number).setTextColor(Color.parseColor("#BC9D62"))
                                }
                                else->{
                                    requireView().findViewById<TextView>(R.id.tv_number).setTextColor(Color.parseColor("#9F9F9F"))
                                }
                            }
                        }
                    }
                    // These colours are set on every emission, whether or not the user is ranked.
                    requireView().findViewById<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#1E1E1E"))
                    requireView().findViewById<TextView>(R.id.tv_relation).setTextColor(Color.parseColor("#9F9F9F"))
                    requireView().findViewById<TextView>(R.id.tv_surplus).setTextColor(Color.parseColor("#9F9F9F"))
                    // Both branches set visibility explicitly, so a user who drops off the list
                    // loses the stale rank details.
                    if (!isMine) {
                        requireView().findViewById<TextView>(R.id.tv_number).setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatting_no_join_guard_rank,0,0,0)
                        requireView().findViewById<TextView>(R.id.join_guard_tv).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_relation).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_surplus).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_level).visibility = View.GONE
                    } else {
                        requireView().findViewById<TextView>(R.id.join_guard_tv).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_relation).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_surplus).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_level).visibility = View.VISIBLE
                    }
                    ImgUtil.loadImage(requireContext(), UserInfoManager.userInfo!!.avatar,requireView().findViewById<ImageView>(R.id.tv_icon))
                    requireView().findViewById<TextView>(R.id.tv_name).text = UserInfoManager.userInfo!!.nickname
                } else {
                    // The host sees submit_tv and no own-user card.
                    requireView().findViewById<TextView>(R.id.submit_tv).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.guard_info_layout).visibility = View.GONE
                }
            }

        }
    }

    /**
     * Only the uid is passed on to the user card, and info must not be null. The parent fragment
     * must be a BaseBottomDialog, or the cast throws.
     */
    override fun onItemClick(info: UserInfo?) {
        var userInfo = UserInfo()
        userInfo.uid = info!!.uid
        LiveRoomListenerManager.notifyShowUserCard(userInfo)
        (requireParentFragment() as BaseBottomDialog).dismiss()
    }
    /**
     * Does nothing while detached, when context is null. The report type and the chosen option are
     * sent as strings.
     */
    private fun showReportDialog(reportedId: String, reportType: Int) {
        context?.let {
            val callBack = object : ReportDialog.CallBack {
                override fun onReport(dialog: ReportDialog, reportChoose: Int) {
                    roomVm.report(reportedId, reportType.toString(), reportChoose.toString())
                }

                override fun onCancel(dialog: ReportDialog) {
                }
            }
            ReportDialog(it, reportType, callBack).show()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
