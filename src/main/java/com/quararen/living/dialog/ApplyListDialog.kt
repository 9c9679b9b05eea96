/*
 * Shows audience requests to join the mic in a bottom dialog, using a RoomVm shared from the
 * hosting activity. initViewData binds the RecyclerView to the single applyList and then asks the
 * view model to load requests. observeLiveData refills that list whenever the view model publishes
 * new data. Agree and deny clicks send a decision for one user, and the user is removed from the
 * list only when the lifecycle-bound callback runs.
 */
package com.quararen.living.dialog

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenrinor.vmannotation.VmType
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.UserInfo
import com.quararen.base.been.room.MicStatusBean
import com.quararen.living.R
import com.quararen.living.RoomVm
import com.quararen.living.adapter.ApplyListAdapter
import kotlinx.android.synthetic.main.chatting_dialog_apply_list.*

/**
 * 观众申请上麦列表
 */
class ApplyListDialog : BaseBottomDialog() {

    private lateinit var adapter: ApplyListAdapter

    @vm(vmType = VmType.FROM_ACTIVITY)
    lateinit var roomVm: RoomVm

    // The adapter keeps a reference to this same list, so the list is changed in place and never
    // reassigned.
    private var applyList: ArrayList<UserInfo> = ArrayList()

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_apply_list
    }

    override fun initViewData() {
        apply_rv.layoutManager = LinearLayoutManager(context)
        adapter = ApplyListAdapter(applyList)
        apply_rv.adapter = adapter

        adapter.setOnItemChildClickListener { adapter, view, position ->

            val user = applyList[position]
            // The agree button sends code 0 and the deny button sends code 1, with the clicked
            // user.
            if (view.id == R.id.agree_btn){
                //同意上麦
                roomVm.handleApply(0, user, LifeCircleCallBack(lifecycle){
                    // The user is removed by object rather than by position, because a refresh may
                    // arrive before the callback and shift positions.
                    applyList.remove(user)
                    adapter.notifyDataSetChanged()
                })
            }else if (view.id == R.id.deny_btn){
                roomVm.handleApply(1, user, LifeCircleCallBack(lifecycle){
                    applyList.remove(user)
                    adapter.notifyDataSetChanged()
                })
            }

        }
        roomVm.loadApplyList()
    }


    override fun observeLiveData() {
        roomVm.applyListLiveData().observe(this, Observer {
            applyList.clear()
            applyList.addAll(it)
            adapter.notifyDataSetChanged()

        })
    }


}
