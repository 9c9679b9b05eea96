/*
 * Hosts a GiftFragment inside a bottom dialog, passes the chosen recipients to it, and handles its
 * callbacks. Most callbacks close the dialog and then open a web page, a route or another dialog.
 * One callback shows an insufficient-balance prompt, and a flag stops that prompt from stacking.
 * An outside listener is told when the dialog is dismissed and what height it measures on first
 * layout. initViewData creates giftFragment, so setGiftUser and setHostAndUsers must be called
 * only after it has run; otherwise the lateinit property throws.
 */
package com.quararen.living.dialog

import android.text.TextUtils
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.base.cons.RouterConstant
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.UserInfo
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.dialog.CommonDialogListener
import com.quararen.gift.fragment.GiftFragment
import com.quararen.gift.listener.OnGiftListener
import com.quararen.living.R
import com.quararen.prouter.PRouter
import com.galmeto.base.env.WebUrlConfig

/**
 * 礼物对话框
 */

class GiftDialog : BaseBottomDialog() {

    /**
     * Also notified from onDestroyView, and cleared there, so nothing is reported after the view
     * is destroyed.
     */
    var dismissListener: OnDialogDismissListener? = null

    lateinit var giftFragment: GiftFragment

    /**
     * Set by onGiftSend when it shows the prompt; reset only by that prompt's dismiss listener.
     */
    var insufficientBalanceShowing = false

    override fun dismiss() {
        super.dismiss()
        dismissListener?.onDismiss()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.room_dialog_gift
    }

    override fun initViewData() {
        giftFragment = GiftFragment()
        giftFragment.setGiftListener(giftListener)
        childFragmentManager.beginTransaction()
            .add(R.id.content, giftFragment).commit()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        dismissListener?.onDismiss()
        dismissListener = null
    }


    override fun show(fragmentManager: FragmentManager?) {
        super.show(fragmentManager)
        // Waits for the first layout pass so measuredHeight is final, and removes itself so the
        // height is reported only once.
        requireView().viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //释放
                requireView().viewTreeObserver.removeOnGlobalLayoutListener(this)
                dismissListener?.onHeightMeasured(requireView().measuredHeight)
            }

        })

    }

    fun setGiftUser(user: UserInfo) {
        giftFragment.apply {
            // A user of type 0 whose uid, as a string, differs from the room session's hostUid is
            // retagged as type 9. For example, type 0 with uid 123 and hostUid "456" becomes type
            // 9. Both branches return the same object, so the caller's instance is changed. The !!
            // throws if there is no room session.
            val host = if (user.type == 0 && user.uid.toString() != AudioRoomManager.roomSession!!.hostUid) {
                user.type = 9
                user
            } else {
                user
            }
            showUserInfo(host)
        }
    }

    fun setHostAndUsers(hostInfo: UserInfo, users: List<UserInfo>) {
        giftFragment.updateSelectedUsers(hostInfo, users)
    }

    /**
     * Initialised at construction, so it is already set when initViewData hands it to the
     * fragment.
     */
    var giftListener: OnGiftListener? = object : OnGiftListener {
        override fun onLuckRankClick() {

            LuckGiftRankDialog().show(fragmentManager)
        }

        override fun onShellClick() {
            // The dialog closes even when the exchange URL turns out empty and no page opens.
            dismiss()
            val url = WebUrlConfig.changeCoin
            if (TextUtils.isEmpty(url)) {
                return
            }
            ARouter.getInstance().build(RouterConstant.BASE.webPath).withString("title", "兑换金币").withString("url", url)
                .navigation()
        }

        override fun onMoneyClick() {
            dismiss()
            val env = EnvironmentConfig.getInstance()

            // The recharge page address is the environment's new_main base plus a fixed path.
            val rechargeUrl =
                env.developBean.new_main + "/func/rechargePage"  //充值
            if (TextUtils.isEmpty(rechargeUrl)) {
                return
            }
            ARouter.getInstance().build(RouterConstant.BASE.webPath).withString("title", "充值")
                .withString("url", rechargeUrl).navigation()
        }

        override fun onChestExplainClick() {
            val explainDialog = ChestExplainDialog()
            explainDialog.show(fragmentManager)
        }

        override fun onGiftSend() {
            //如果当前可见，则直接不弹出
            if (insufficientBalanceShowing) {
                return
            }
            insufficientBalanceShowing = true
            //余额不足
            val dialog = CommonDialogBuild()
                .setTitle("提示")
                .setMessage("余额不足")
                .setContext(context)
                .setCancelText("取消")
                .setConfirmText("去充值")
                .setListener(object : CommonDialogListener() {
                    // Runs only when the user confirms; cancelling just closes the prompt, which
                    // clears the flag through the listener set below.
                    override fun onConfirm() {
                        dismiss()
                        PRouter.navigate(context, "/app/pay")
                    }

                }).build()
            dialog.setOnDismissListener { insufficientBalanceShowing = false }
            dialog.show()

        }

        override fun onOpenNobleClick() {  //贵族中心
            dismiss()
            ARouter.getInstance().build("/userCenter/nobleCenter").navigation()
        }

        override fun onRewardHistoryClick() {
            dismiss()
            LuckRecordDialog().show(fragmentManager)
        }
    }

    interface OnDialogDismissListener {
        fun onDismiss()
        fun onHeightMeasured(height: Int)
    }
}
