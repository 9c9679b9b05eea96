/*
 * Shows a live-room red packet in a dialog fragment and handles claiming it. initViewData picks
 * one of three starting states from the packet: a follow-the-host prompt, a secret-code entry, or
 * an immediate grab request. A successful follow runs followSuccess, which falls through to the
 * same code-or-grab choice. Grab results arrive through grabRedPacketLiveData, observed in
 * observeLiveData, and showGotRedPacket switches the layout to the result view. The optional
 * callback is told about grabs, send clicks, follows and every dismissal.
 */
package com.quararen.living.dialog

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.lifecycle.Observer
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseDialogFragment
import com.quararen.base.been.FollowBean
import com.quararen.base.been.im.RedPacketBean
import com.quararen.base.been.room.GotRedPacketBean
import com.quararen.base.commonbz.UserVm
import com.quararen.base.config.viewType
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.ToastUtil
import com.quararen.base.weigdt.PayPwdEditText
import com.quararen.living.R
import com.quararen.living.redPacket.RedPacketVm
import kotlinx.android.synthetic.main.chatting_dialog_red_packet.*

/**
 * 直播间红包
 */

class RedPacketDialog(
    private var redPacketBean: RedPacketBean,
    private var isFollow: Boolean,
    var callback: RedPacketCallback?
) :
    BaseDialogFragment() {

    // Filled with a new instance by RedPacketDialog_vmBinding.bind; as a lateinit field it throws
    // if read before that binding runs.
    @vm
    lateinit var redPacketVm: RedPacketVm

    @vm
    lateinit var userVm: UserVm

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_red_packet
    }

    override fun observeLiveData() {
        // Each emitted result first redraws the dialog as the result view, then notifies the
        // callback; this fragment is the lifecycle owner.
        redPacketVm.grabRedPacketLiveData.observe(this, object : Observer<GotRedPacketBean> {
            override fun onChanged(bean: GotRedPacketBean) {
                showGotRedPacket(bean)
                if (callback != null) callback!!.onRedPacketGot()
            }
        })
    }

    override fun initViewData() {
        // Sets up a 4-cell code field with visible characters; the grab request fires when the
        // field reports the code finished, sending whatever pwdText holds then.
        password_pt
            .init(R.drawable.base_bg_pwd_white, 4, 10f, R.color.red, R.color.text_color_00, 15)
        password_pt.setShowPwd(true)
        password_pt.setOnTextFinishListener(object :
            PayPwdEditText.OnTextFinishListener {
            override fun onTextFinish(s: String) {
                redPacketVm.grabRedPacket(
                    redPacketBean!!.id.toString(),
                    password_pt.pwdText
                )
            }
        })

        close_iv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        send_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (callback != null) callback!!.onSendClick()
                dismiss()
            }
        })

        get_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Anything other than exactly 4 characters is rejected with a toast.
                if (password_pt.pwdText.length != 4) {
                    ToastUtil.show(requireContext(), "请输入4位数的红包密令")
                    return
            }
        }
        })

        look_other_tv.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the luck ranking for this packet's id, shown with an empty fragment tag.
                RedPacketLuckRankDialog(redPacketBean!!.id.toString()).show(
                    requireFragmentManager(),
                    ""
                )
            }
        })

        //关注房主
        attention_btn.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Requires a room session with a host uid, since the !! throws on null;
                // LifeCircleCallBack runs followSuccess under this dialog's lifecycle.
                userVm.addConcern(true, AudioRoomManager.roomSession?.hostUid!!, LifeCircleCallBack(lifecycle,
                    ::followSuccess)
                )
            }
        })

        redPacketBean!!.face?.let {
            ImgUtil.loadImage(requireContext(), it, header_iv)
        }
        nick_tv.text = "${redPacketBean!!.nickname}的红包"
        say_hi_tv.text = redPacketBean!!.say_text
        total_diamond_tv.text = "红包共${redPacketBean!!.diamonds}钻石"
        total_diamond_attention_tv.text =
            "红包共${redPacketBean!!.diamonds}钻石"

        // Follow gate: for example, need_follow 1, isFollow false and a viewer who is not the host
        // shows the follow prompt and hides the grab area; with isFollow true the secret check
        // runs instead.
        if (redPacketBean!!.need_follow == 1 && !isFollow && !AudioRoomManager.isRoomHost) {
            attention_layout.visibility = View.VISIBLE
            total_diamond_attention_tv.visibility = View.VISIBLE
            grab_layout.visibility = View.GONE
            send_tv.visibility = View.INVISIBLE
        } else if (redPacketBean!!.secret_status == "1") {
            password_layout.visibility = View.VISIBLE
            // Only the packet's sender sees the secret code in plain text.
            if (redPacketBean!!.user_id == UserInfoManager.uid) {
                password_tv.visibility = View.VISIBLE
                password_tv.text =
                    "密令：${redPacketBean!!.secret_order}"
            }
            total_diamond_attention_tv.visibility = View.VISIBLE

        } else {
            //自动拆
            redPacketVm.grabRedPacket(
                redPacketBean!!.id.toString(),
                password_pt.pwdText
            )
        }

        // When split_type equals viewType, viewers other than the sender see no totals and no
        // ranking link. This runs after the branch above, so it overrides the visibilities set
        // there.
        if (redPacketBean!!.split_type == viewType && redPacketBean!!.user_id != UserInfoManager.uid
        ) {
            total_diamond_attention_tv.visibility = View.GONE
            look_other_tv.visibility = View.GONE
            total_diamond_tv.visibility = View.GONE
        }
    }

    private fun showGotRedPacket(bean: GotRedPacketBean) {
        password_layout.visibility = View.GONE
        attention_layout.visibility = View.GONE
        total_diamond_attention_tv.visibility = View.GONE
        grab_layout.visibility = View.VISIBLE
        send_tv.visibility = View.VISIBLE
        // A successful grab shows the amount followed by the unit; otherwise it shows the sold-out
        // message.
        val string: SpannableString = if (bean.got) {
            SpannableString("${bean.diamonds}钻石")
        } else {
            SpannableString("手慢了，红包抢完了")
        }
        // For a successful grab the span covers the last two characters: diamonds 50 gives "50钻石",
        // length 4, so the span runs from 2 to 4 and enlarges the unit. Otherwise it covers the
        // whole message; the size is 24dp because dip is true.
        string.setSpan(
            AbsoluteSizeSpan(24, true),
            if (bean.got) string.length - 2 else 0,
            string.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        win_diamond_tv.text = string

    }


    // Runs after addConcern succeeds and repeats the secret-or-grab choice from initViewData. It
    // also focuses the code field and hides the follow prompt.
    private fun followSuccess(bean: FollowBean) {
        callback?.onFollow()

        if (redPacketBean!!.secret_status == "1") {
            password_layout.visibility = View.VISIBLE
            password_pt.requestInputFocus()
            attention_layout.visibility = View.GONE
            if (redPacketBean!!.user_id == UserInfoManager.uid) {
                password_tv.visibility = View.VISIBLE
                password_tv.text =
                    "密令：${redPacketBean!!.secret_order}"
            }
        } else {
            //自动拆
            redPacketVm.grabRedPacket(
                redPacketBean!!.id.toString(),
                password_pt.pwdText
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Every dismissal, including the close and send buttons, reaches callback.dismiss after the
    // fragment is dismissed.
    override fun dismiss() {
        super.dismiss()
        if (callback != null) callback!!.dismiss()
    }

    // The send button calls onSendClick and then dismiss, so implementations receive both.
    interface RedPacketCallback {
        fun onRedPacketGot()
        fun onSendClick()
        fun dismiss()
        fun onFollow()
    }
}
