/*
 * Routes each action chosen in the room's more-operations dialog to the RoomActivity it holds.
 * Most actions forward to the activity's RoomVm, to AudioRoomManager, or to a dialog shown through
 * the activity's fragment manager. Confirmation flows hand this listener to separate confirm
 * listeners, so the follow-up runs only after the user agrees. Several actions read the shared
 * AudioRoomManager session, so they expect a room to have been joined first.
 */
package com.quararen.living

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.PkType
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.config.DataConfig
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.helper.UserInfoManager
import com.quararen.gift.GiftManager
import com.quararen.living.dialog.ApplyListDialog
import com.quararen.living.dialog.ChattingMoreOperateNewDialog
import com.quararen.living.dialog.ClearMikeDialog
import com.quararen.living.dialog.MicTimerDialog
import com.quararen.living.dialog.VoiceSettingDialog
import com.quararen.living.pk.PkManager
import com.quararen.living.pk.PkSettingDialog
import com.quararen.living.view.MicView

class RoomChattingMoreOperateListener(val activity: RoomActivity) :
    ChattingMoreOperateNewDialog.OnOperateClickListener {
    override fun onCloseChatChanged(level: Int) {
        activity.roomVm.updateCloseChat(level)
    }

    override fun onSoundToggle() {
        // Passes the inverse of the current isCloseVoice flag, so each tap toggles remote audio.
        AudioRoomManager.remoteVoiceCtrl(!AudioRoomManager.isCloseVoice)
    }

    override fun onEmojiClick() {
        activity.emojiDialog.show(activity.supportFragmentManager)
    }

    override fun onForceCloseRoom() {
        activity.roomVm.forceCloseRoom()
    }

    /**
     * Broadcasting-station rooms keep their current more-button icon; every other room type gets
     * the normal icon back when the dialog closes.
     */
    override fun dismiss() {
        // 电台房间(类型 2)不恢复更多按钮图标
        if (AudioRoomManager.roomSession?.roomType != AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) {
            activity.mPresent.findViewById<ImageView>(R.id.more_btn)
                .setImageResource(R.drawable.chatting_room_icon_more_n)
        }
    }

    override fun onClearCharm() {
        // A charmType of 1 asks through a confirm dialog to clear everyone's charm; any other
        // value opens ClearMikeDialog, sized to the current mic seat count.
        if (AudioRoomManager.roomSession?.charmType == 1) {
            CommonDialogBuild()
                .setContext(activity)
                .setMessage("确认清除本场所有人魅力值？")
                .setTitle("提示")
                .setCancelText("取消")
                .setConfirmText("确认")
                .setListener(ClearMikeConfirmListener(this))
                .build().show()
        } else {
            ClearMikeDialog(activity.mPresent.findViewById<MicView>(R.id.mic_rv).data.size,
                ClearMikeItemListener(this)).show(activity.supportFragmentManager)
        }
    }

    override fun onFullChatToggle() {
        DataConfig.isOpenFullChat = !DataConfig.isOpenFullChat
    }

    override fun onRoomSettings() {
        ARouter.getInstance()
            .build("/liveroomm/createRoom")
            .withString("chat_id", AudioRoomManager.roomSession?.roomId)
            .withInt("type", AudioRoomManager.roomSession?.roomType!!)
            .withParcelable("hostInfo", activity.hostInfo)
            .navigation(activity, 101)
    }

    override fun onClearPublicScreen() {
        activity.roomVm.clearPublicScreen()
    }

    override fun onSpecialEffectToggle() {
        GiftManager.getInstance().showGiftPanel()
    }

    override fun onReportRoom() {
        activity.reportRoom(AudioRoomManager.roomSession!!.roomId, 0)
    }

    override fun onMicToggle() {
        activity.roomVm.toggleMic()
    }

    override fun onMusicLibrary() {
        activity.showMusicLibrary()
    }

    override fun onPkSettings() {
        if (AudioRoomManager.pkType == PkType.status_in_pk) {
            Toast.makeText(activity, "团战中无法设置~", Toast.LENGTH_SHORT).show()
            return
        }
        // The PkSettingDialog is built once and cached on the activity, so its callbacks are wired
        // only on first use and later calls reuse the same instance.
        if (null == activity.pkDialog) {
            activity.pkDialog = PkSettingDialog().also {
                it.startPkCallback = { timeOption, punishment ->
                    it.roomVm.startPk(timeOption, punishment)
                }
                it.closePkCallback = {
                    it.roomVm.closePk()
                }
                it.closePunishCallback = {
                    if (PkManager.pkStartUid != UserInfoManager.instance.uid.toInt()) {
                        Toast.makeText(activity, "只有发起人才可以结束~", Toast.LENGTH_SHORT).show()
                    } else {
                        it.roomVm.endPkPunishment()
                    }
                }
            }
        }
        activity.pkDialog?.show(activity.supportFragmentManager)
    }

    override fun onApplyList() {
        ApplyListDialog().show(activity.supportFragmentManager)
        // Opening the apply list also hides the station settings notice.
        activity.mPresent.findViewById<TextView>(R.id.station_setting_notice).visibility = View.GONE
    }

    override fun onAdjustConsole() {
        VoiceSettingDialog().show(activity.supportFragmentManager)
    }

    override fun onLiveClose() {
        CommonDialogBuild().setContext(activity)
            .setTitle("提示").setMessage("是否关闭房间？").setCancelText("取消").setConfirmText("确定")
            .setListener(LiveCloseConfirmListener(this)).build().show()
    }

    override fun onTimerClick() {
        // The timer dialog is sized by the current mic seat count, and the chosen countdown string
        // is passed unchanged to RoomVm.startMicCountDown.
        MicTimerDialog(activity.mPresent.findViewById<MicView>(R.id.mic_rv).data.size,
            object : MicTimerDialog.OpenMicCountDownCallback {
                override fun onCountDownSelected(str: String) {
                    activity.roomVm.startMicCountDown(str)
                }
            }).show(activity.supportFragmentManager)
    }


}
