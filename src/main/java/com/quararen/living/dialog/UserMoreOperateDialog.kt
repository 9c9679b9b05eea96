/*
 * Presents a bottom sheet of mic, chat and kick-out actions for one audio-room user. initViewData
 * compares the viewer's role from AudioRoomManager.roleType with the target's user_role, mic
 * position and ban flags. Each update helper then sets the label, enabled state or colour of one
 * button. A tap on any action button passes its code to the listener and dismisses, while cancel
 * only dismisses.
 */
package com.quararen.living.dialog

import android.graphics.Color
import android.view.View
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoleType.type_room_manager
import com.fenrinor.asbroom.RoleType.type_room_owner
import com.fenrinor.asbroom.RoleType.type_room_visitor
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.UserInfo
import com.quararen.living.R
import kotlinx.android.synthetic.main.chatting_dialog_user_operate.*

class UserMoreOperateDialog constructor(
    mUserInfo: UserInfo,
    private val listener: OnUserMoreOperateListener
) :
    BaseBottomDialog() {
    private val userInfo = mUserInfo

    companion object {
        const val NO_ACTION = -1
        const val INVITE_MIC = 1

        /**
         * UNMUTE_MIC has the same value as BAN_MIC, so a listener receiving 2 cannot tell them
         * apart by code.
         */
        const val BAN_MIC = 2
        const val UNMUTE_MIC = 2
        const val BAN_WORD = 3

        const val KICK_OUT = 4
    }

    // Visitors see the layout's default button. For other roles the label follows onMic, and a
    // target off the mic in a broadcasting-station room also hides the button.
    private fun updateInviteButton(type: RoleType, roleType: Int, onMic: Boolean) {
        when (type) {
            type_room_visitor -> {

            }
            else -> {
                if (onMic) {
                    invite_to_mic.text = "下麦"
                } else {
                    val roomSession = AudioRoomManager.roomSession
                    if (roomSession?.roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) {
                        invite_to_mic.visibility = View.GONE
                    }
                    invite_to_mic.text = "抱麦"
                }
            }
        }
    }


    // The button is greyed and disabled when a manager views another manager. A manager viewing a
    // visitor, or the owner viewing anyone, gets an enabled button only while the target is on
    // mic. Example: owner, type 1, status 2 gives a dark enabled button labelled 解除禁麦. Other
    // viewer roles, and a manager viewing any other target role, keep the layout state.
    private fun updateBanMicState(type: RoleType, roleType: Int, onMic: Boolean, status: Int) {
        when (type) {
            type_room_manager -> {
                // the target user is a manager as well
                if (roleType == type_room_manager.value) {
                    ban_user_mic.setTextColor(Color.parseColor("#999999"))
                    ban_user_mic.isEnabled = false
                } else if (roleType == type_room_visitor.value) {

                    if (!onMic) {
                        ban_user_mic.isEnabled = false
                        ban_user_mic.setTextColor(Color.parseColor("#999999"))
                    } else {
                        ban_user_mic.isEnabled = true
                        ban_user_mic.setTextColor(Color.parseColor("#222222"))
                        updateMicButtonText(status)
                    }
                }
            }
            type_room_owner -> {
                if (!onMic) {
                    ban_user_mic.isEnabled = false
                    ban_user_mic.setTextColor(Color.parseColor("#999999"))
                } else {
                    ban_user_mic.isEnabled = true
                    ban_user_mic.setTextColor(Color.parseColor("#222222"))
                    updateMicButtonText(status)
                }
            }

            else -> {}
        }
    }

    // Statuses 0 and 1 share one label; any status outside 0 to 2 leaves the current text
    // unchanged.
    private fun updateMicButtonText(status: Int) {
        when (status) {
            0 -> ban_user_mic.text = "禁麦"
            1 -> ban_user_mic.text = "禁麦"
            2 -> ban_user_mic.text = "解除禁麦"
        }
    }


    // Here onMic carries speak == 0 from initViewData, so speak 0 gives 禁言 and any other value
    // gives 解除禁言. Only a manager viewing a manager is disabled.
    private fun updateBanWordState(type: RoleType, roleType: Int, onMic: Boolean) {
        when (type) {
            type_room_manager -> {
                if (roleType == type_room_manager.value) {
                    ban_user_word.setTextColor(Color.parseColor("#999999"))
                    ban_user_word.isEnabled = false
                }
            }
            else -> {}
        }

        if (onMic) {
            ban_user_word.text = "禁言"

        } else {
            ban_user_word.text = "解除禁言"
        }

    }

    // Only the manager-on-manager case is disabled; every other pairing keeps the layout's enabled
    // button.
    private fun updateKickOutButton(type: RoleType, roleType: Int) {
        when (type) {
            type_room_manager -> {
                if (roleType == type_room_manager.value) {
                    kick_out.setTextColor(Color.parseColor("#999999"))
                    kick_out.isEnabled = false
                }
            }
            else -> {}
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_user_operate
    }

    override fun initViewData() {
        // A target counts as on mic whenever type is non-zero, so type 2 is treated like type 1.
        updateInviteButton(
            AudioRoomManager.roleType, userInfo.user_role,
            userInfo.type != 0
        )
        updateBanMicState(
            AudioRoomManager.roleType, userInfo.user_role,
            userInfo.type != 0, userInfo.status
        )
        updateBanWordState(AudioRoomManager.roleType, userInfo.user_role, userInfo.speak == 0)
        updateKickOutButton(AudioRoomManager.roleType, userInfo.user_role)
        invite_to_mic.setOnClickListener {
            listener.onOperate(INVITE_MIC)
            dismiss()
        }
        ban_user_mic.setOnClickListener {
            // Sends BAN_MIC whether the button currently reads 禁麦 or 解除禁麦.
            listener.onOperate(BAN_MIC)
            dismiss()
        }

        ban_user_word.setOnClickListener {
            listener.onOperate(BAN_WORD)
            dismiss()
        }
        kick_out.setOnClickListener {
            listener.onOperate(KICK_OUT)
            dismiss()
        }
        cancel_btn.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnUserMoreOperateListener {
        fun onOperate(operation: Int)
    }
}
