/*
 * Builds a bottom-sheet menu of room operations for the current user in an audio chat room and
 * forwards the chosen one to a caller-supplied listener. initViewData reads shared state from
 * AudioRoomManager, the room session and GiftManager to decide which ChattingOperateBean items go
 * into a four-column grid, and in what order. Each item carries an integer type code. A tap is
 * routed by that code to one OnOperateClickListener method and then closes the dialog, and closing
 * also calls the listener's dismiss.
 */
package com.quararen.living.dialog

import android.content.DialogInterface
import androidx.recyclerview.widget.GridLayoutManager
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.room.ChattingOperateBean
import com.quararen.gift.GiftManager
import com.quararen.living.R
import com.quararen.living.adapter.ChattingOperateAdapter
import kotlinx.android.synthetic.main.chatting_dialog_more_operate_new.*

class ChattingMoreOperateNewDialog(private val isShowApplyNotice: Boolean, listener: OnOperateClickListener) : BaseBottomDialog() {

    // Receives every menu action and the dismiss notice; both the click handler and onDismiss skip
    // their work while it is null.
    private var operateListener: OnOperateClickListener? = listener

    // Callbacks keyed to the item type codes used below: for example, type 1 calls onSoundToggle,
    // 6 calls onCloseChatChanged and 17 calls onPkSettings.
    interface OnOperateClickListener{
        fun onCloseChatChanged(closeChat: Int)
        fun onClearPublicScreen()
        fun onForceCloseRoom()
        fun onReportRoom()
        fun onClearCharm()
        fun onRoomSettings()
        fun onPkSettings()
        fun onMicToggle()
        fun onTimerClick()
        fun onLiveClose()
        fun dismiss()
        fun onSoundToggle()
        fun onMusicLibrary()
        fun onAdjustConsole()
        fun onSpecialEffectToggle()
        fun onEmojiClick()
        fun onApplyList()
        fun onFullChatToggle()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_more_operate_new
    }

    // Builds the item list from scratch on each run; the order of the add calls is the order of
    // cells in the grid, filled left to right, four per row.
    override fun initViewData() {
        val datas = ArrayList<ChattingOperateBean>()

        // Room type 2 gets its own set of operations in the else branch
        if (AudioRoomManager.roomSession?.roomType != AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) {
            // When isCloseVoice is true the item offers to turn sound back on, otherwise to turn
            // it off; the tap handler only calls onSoundToggle and leaves the change to the
            // listener.
            datas.add(ChattingOperateBean(
                if (AudioRoomManager.isCloseVoice) R.drawable.chatting_room_icon_sound_p else R.drawable.chatting_room_icon_sound_n,
                if (AudioRoomManager.isCloseVoice) "打开声音" else "关闭声音", 1))

            // Needs a nonzero mic position or the host role, so a non-host at position 0 gets no
            // type 2 item.
            if (AudioRoomManager.getMicPosition() != 0 || AudioRoomManager.isRoomHost) datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_music, "音乐库", 2))
            datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_adjust, "调音台", 3))
            // Shows the action opposite to GiftManager's current setting; the icon suffix runs the
            // other way from the sound item, using _n while effects are on.
            datas.add(ChattingOperateBean(
                if (GiftManager.getInstance().isSpecialEffectOn()) R.drawable.chatting_room_icon_special_n else R.drawable.chatting_room_icon_special_p,
                if (GiftManager.getInstance().isSpecialEffectOn()) "关闭特效" else "开启特效", 4))

            // Non-visitors get the moderation items; visitors get only the report item, type 7,
            // instead.
            if (AudioRoomManager.roleType != RoleType.type_room_visitor) {
                datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_clear, "清公屏", 5))
                // Label and icon follow mCloseChat, where 0 means the public screen is open and
                // any other value counts as closed.
                datas.add(ChattingOperateBean(
                    if (AudioRoomManager.mCloseChat == 0) R.drawable.chatting_room_icon_shut_n else R.drawable.chatting_room_icon_shut_p,
                    if (AudioRoomManager.mCloseChat == 0) "关公屏" else "开公屏", 6))
                // Type 10 is added whenever charmType is not 1; with charmType 1 it also needs
                // userType 1 or the host role. Example: charmType 1, userType 0, not host adds
                // nothing, while charmType 0 adds it for any non-visitor.
                if (AudioRoomManager.roomSession?.charmType == 1 && (AudioRoomManager.roomSession?.userType == 1 || AudioRoomManager.isRoomHost)) datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_heart, "清除魅力值", 10))
                else if(AudioRoomManager.roomSession?.charmType != 1)
                    datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_heart, "清除魅力值", 10))
                datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_site, "房间设置", 8))
            } else {
                datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_report, "举报房间", 7))
            }

            // Type 9 depends only on super_manager being 1 in the session's own info, regardless
            // of the visitor check above.
            if ((AudioRoomManager.roomSession as ChatRoomInfo).ownInfo.super_manager == 1)
                datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_close_room, "强制关房", 9))

            // Type 17 needs all three conditions: manager or host, the labor union room type, and
            // exactly 8 entries in micList; a room with 9 mic entries gets no type 17 item.
            if ((AudioRoomManager.isRoomManager || AudioRoomManager.isRoomHost)
                && AudioRoomManager.roomSession?.roomType == AudioRoomManager.ROOM_TYPE_LABOR_UNION
                && (AudioRoomManager.roomSession as ChatRoomInfo).micList.size == 8) {
                datas.add(ChattingOperateBean(R.drawable.icon_room_pk, "团战设置", 17))
            }
            // Type 16 is offered to managers and hosts in every room type handled by this branch.
            if (AudioRoomManager.isRoomManager || AudioRoomManager.isRoomHost)
            {
                datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_timer, "倒计时", 16))
            }
        } else {
            // Only a manager gets type 13, and it carries the constructor flag isShowApplyNotice
            // as its fourth argument.
            if (AudioRoomManager.isRoomManager) {
                datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_apply_list, "排麦", 13,isShowApplyNotice))
            }

            // Non-hosts get a list that depends on mic position and role; the host branch below
            // always adds the same eight items.
            if (!AudioRoomManager.isRoomHost) {
                // Types 12 and 14 are added only for a user holding a nonzero mic position.
                if (AudioRoomManager.getMicPosition() != 0) {
                    datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_emoji, "表情", 12))
                    datas.add(ChattingOperateBean(
                        if (AudioRoomManager.isMicEnable) R.drawable.chatting_room_icon_mic_p else R.drawable.chatting_room_icon_mic_n,
                        if (AudioRoomManager.isMicEnable) "闭麦" else "开麦", 14))
                }

                datas.add(ChattingOperateBean(
                    if (AudioRoomManager.isCloseVoice) R.drawable.chatting_room_icon_sound_p else R.drawable.chatting_room_icon_sound_n,
                    if (AudioRoomManager.isCloseVoice) "打开声音" else "关闭声音", 1))
                datas.add(ChattingOperateBean(
                    if (GiftManager.getInstance().isSpecialEffectOn()) R.drawable.chatting_room_icon_special_n else R.drawable.chatting_room_icon_special_p,
                    if (GiftManager.getInstance().isSpecialEffectOn()) "关闭特效" else "开启特效", 4))

                if (AudioRoomManager.getMicPosition() != 0)
                    datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_music, "音乐库", 2))
                datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_adjust, "调音台", 3))
                // Same visitor split as the other branch, though here room settings comes before
                // the public screen items.
                if (AudioRoomManager.roleType != RoleType.type_room_visitor) {
                    datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_site, "房间设置", 8))
                    datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_clear, "清公屏", 5))
                    datas.add(ChattingOperateBean(
                        if (AudioRoomManager.mCloseChat == 0) R.drawable.chatting_room_icon_shut_n else R.drawable.chatting_room_icon_shut_p,
                        if (AudioRoomManager.mCloseChat == 0) "关公屏" else "开公屏", 6))
                } else {
                    datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_report, "举报房间", 7))
                }
            } else {
                // The host gets the mic toggle and music library without any mic position check.
                // The resulting eight cells fill two grid rows exactly, and a host who is also a
                // manager gets type 13 first, making nine.
                datas.add(ChattingOperateBean(
                    if (AudioRoomManager.isMicEnable) R.drawable.chatting_room_icon_mic_p else R.drawable.chatting_room_icon_mic_n,
                    if (AudioRoomManager.isMicEnable) "闭麦" else "开麦", 14))
                datas.add(ChattingOperateBean(
                    if (AudioRoomManager.isCloseVoice) R.drawable.chatting_room_icon_sound_p else R.drawable.chatting_room_icon_sound_n,
                    if (AudioRoomManager.isCloseVoice) "打开声音" else "关闭声音", 1))
                datas.add(ChattingOperateBean(
                    if (GiftManager.getInstance().isSpecialEffectOn()) R.drawable.chatting_room_icon_special_n else R.drawable.chatting_room_icon_special_p,
                    if (GiftManager.getInstance().isSpecialEffectOn()) "关闭特效" else "开启特效", 4))
                datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_music, "音乐库", 2))
                datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_adjust, "调音台", 3))
                datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_site, "房间设置", 8))
                datas.add(ChattingOperateBean(R.drawable.chatting_room_icon_clear, "清公屏", 5))
                datas.add(ChattingOperateBean(
                    if (AudioRoomManager.mCloseChat == 0) R.drawable.chatting_room_icon_shut_n else R.drawable.chatting_room_icon_shut_p,
                    if (AudioRoomManager.mCloseChat == 0) "关公屏" else "开公屏", 6))
            }
        }

        val adapter = ChattingOperateAdapter()
        operate_rl.adapter = adapter
        adapter.setItems(datas)

        // Four columns, vertical, not reversed: with ten items the grid shows rows of 4, 4 and 2.
        operate_rl.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)

        adapter.setOnItemClickListener(object : ChattingOperateAdapter.OnItemClickListener{
            override fun onItemClick(type: Int) {
                // With no listener the tap is ignored and the dialog stays open, because the
                // dismiss call sits inside this check.
                if(operateListener != null)
                {
                    when(type){
                        1->{
                            operateListener!!.onSoundToggle()
                        }
                        11->{
                            operateListener!!.onFullChatToggle()
                        }
                        2->{
                            operateListener!!.onMusicLibrary()
                        }
                        3->{
                            operateListener!!.onAdjustConsole()
                        }
                        4->{
                            operateListener!!.onSpecialEffectToggle()
                        }
                        5->{
                            operateListener!!.onClearPublicScreen()
                        }
                        6->{
                            // Sends the target state, not the current one: mCloseChat 0 becomes
                            // onCloseChatChanged(1), and any nonzero value becomes 0.
                            if (AudioRoomManager.mCloseChat == 0) {
                                operateListener!!.onCloseChatChanged(1)
                            } else {
                                operateListener!!.onCloseChatChanged(0)
                            }
                        }
                        7->{
                            operateListener!!.onReportRoom()
                        }
                        8->{
                            operateListener!!.onRoomSettings()
                        }
                        9->{
                            operateListener!!.onForceCloseRoom()
                        }
                        10->{
                            operateListener!!.onClearCharm()
                        }
                        12->{
                            operateListener!!.onEmojiClick()
                        }
                        13->{
                            operateListener!!.onApplyList()
                        }
                        14->{
                            operateListener!!.onMicToggle()
                        }
                        15->{
                            operateListener!!.onLiveClose()
                        }
                        16->{
                            operateListener!!.onTimerClick()
                        }
                        17->{
                            operateListener!!.onPkSettings()
                        }
                    }
                    // Runs after every handled code and also for a code with no branch, so any tap
                    // made while a listener is set closes the menu and leads on to onDismiss
                    // below.
                    dismiss()
                }
            }

        })
    }

    // Runs on every close path, so the listener's dismiss is called after a menu action as well as
    // when the sheet is closed without a choice.
    override fun onDismiss(dialog: DialogInterface) {
        if(operateListener != null)
        {
            operateListener!!.dismiss()
        }
        // The listener is told before the base class does its own dismissal handling.
        super.onDismiss(dialog)
    }

    // Adds nothing beyond the base class behaviour.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
