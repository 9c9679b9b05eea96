/*
 * Lists conversations with strangers and reloads them through C2CMsgVm from offset 0 whenever the
 * screen resumes, a C2C message arrives, the pager fetches, or a row action succeeds. The
 * adapter's delete listener drives two row actions: one asks for confirmation in a dialog and then
 * passes the uid to UserVm, and the other deletes the conversation through ImHelper. Both view
 * models are lateinit and are set by StrangerConversationActivity_vmBinding.bind.
 */
package com.quararen.c2cmsg

import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.CommonRecyclerActivity
import com.quararen.base.been.ConversationBean
import com.quararen.base.commonbz.UserVm
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.dialog.CommonDialogListener
import com.quararen.base.helper.im.ImHelper
import com.quararen.base.weigdt.CommonEmptyView
import com.quararen.c2cmsg.conversation.StrangerConversationAdapter
import com.quararen.im.been.C2CMsg
import com.quararen.im.parser.C2CimMsgListener
import com.quararen.refresh.IEmptyView

class StrangerConversationActivity : CommonRecyclerActivity<ConversationBean>(), C2CimMsgListener {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            var intent = Intent(context, StrangerConversationActivity::class.java)
            context.startActivity(intent)
        }
    }

    @vm
    lateinit var c2CMsgVm: C2CMsgVm
    private val adapter: StrangerConversationAdapter by lazy {
        StrangerConversationAdapter()
    }

    @vm
    lateinit var userVm: UserVm

    /**
     * This is the pager's fetch callback. It ignores the Int page the loader supplies, so every
     * fetch asks for conversations from 0 with refreshCall.
     */
    private val fetcherFuc: (Int) -> Unit = {
        c2CMsgVm.loadConversations(0, refreshCall)
    }

    override fun getLayoutId(): Int {
        return R.layout.msgc2c_stranger_activity
    }

    /**
     * The row-action listener is attached after super.initViewData, and pageLoader.refresh() then
     * starts the first load.
     */
    override fun initViewData() {
        setBackButtonImage(R.drawable.base_back_arrow_black)
        setTitleColor(R.color.black)
        onUpdate()
        super.initViewData()
        // getAdapter() always returns the lazy StrangerConversationAdapter, so this check always
        // passes and the cast cannot fail.
        if (getAdapter() is StrangerConversationAdapter) {
            (getAdapter() as StrangerConversationAdapter).deleteListener =
                object :
                    OnConversationDeleteListener {


                    // Nothing is deleted here. The user must confirm the dialog, and only
                    // onConfirm passes the uid to userVm.addBlackWithCallback.
                    override fun onDeleteConversation(uid: String) {

                        CommonDialogBuild().setTitle("提示")
                            .setMessage("拉黑后对方将不能与你私聊，进入你的房间，你可在房间设置黑名单中取消拉黑")
                            .setContext(this@StrangerConversationActivity)
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .setListener(object :
                                CommonDialogListener() {
                                override fun onConfirm() {
                                    userVm.addBlackWithCallback(
                                        "", uid, LifeCircleCallBack(lifecycle,
                                            {
                                                c2CMsgVm.loadConversations(0, refreshCall)
                                            })
                                    )
                                }
                            }).build().show()
                    }

                    override fun onDeleteConversationError(uid: String) {

                        // ImHelper.deleteConversation reports its result as a Boolean. True
                        // reloads the list, while false leaves the list unchanged and shows a
                        // short toast.
                        if (ImHelper.deleteConversation(uid)) {
                            c2CMsgVm.loadConversations(0, refreshCall)
                        } else {
                            val toast = Toast.makeText(
                                this@StrangerConversationActivity,
                                "删除失败",
                                Toast.LENGTH_SHORT
                            )
                            toast.show()
                        }
                    }

                }

        }
        pageLoader.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        detach()
    }

    lateinit var commonEmptyView: CommonEmptyView

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, so changes made while another screen was in front
        // show up on return.
        c2CMsgVm.loadConversations(0, refreshCall)
    }

    override fun observeLiveData() {

    }

    /**
     * Pull-to-refresh is off. The list is refreshed only by resume, incoming messages, row actions
     * and the pager.
     */
    override fun isSwipeRefreshEnabled(): Boolean {
        return false;
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this);
    }

    override fun getFetcher(): (Int) -> Unit {
        return fetcherFuc
    }


    /**
     * The empty view is kept in commonEmptyView as well as being returned, and it is set up with
     * the message empty icon and a tip.
     */
    override fun createEmptyView(): IEmptyView? {
        commonEmptyView = CommonEmptyView(this)
        commonEmptyView.setEmptyIcon(R.drawable.empty_img_message)
        commonEmptyView.setEmptyTips("没有任何消息～")
        return commonEmptyView;
    }

    override fun getAdapter(): BaseQuickAdapter<ConversationBean, *> {
        return adapter;
    }

    /**
     * Any incoming C2C message, whatever its sender, triggers a reload from 0, and the handler
     * always returns true.
     */
    override fun onMessage(msg: C2CMsg): Boolean {
        c2CMsgVm.loadConversations(0, refreshCall)
        return true
    }


}
