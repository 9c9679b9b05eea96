/*
 * Entry points for opening the live room screen; each public method ends in openLiveRoom.
 * openLiveRoom first runs checkCanSwitchRoom against UserInfoManager and the AudioRoomManager
 * session. It then either asks a hosting user to confirm leaving their current room or routes
 * straight to the room activity through PRouter. The room id, type, hot-list flag and follow
 * details go along as extras.
 */
package com.quararen.base.helper

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.RoomFollowPath
import com.fenrinor.asbroom.RoomStatus
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.dialog.CommonDialogListener
import com.galmeto.base.utils.ChannelUtil
import com.quararen.base.utils.ToastUtil
import com.quararen.prouter.PRouter

object RoomJoinOpt {

    /**
     *  关注时快捷加入房间
     * @param Context context 上下文
     * @param String roomId 房间id
     * @param String followerId 被关注人id
     * @param String followerName 被关注人名称
     * @param RoomFollowPath followPath  房间来源
     */
    fun joinRoomFromFollow(
        context: Context,
        roomId: String,
        followerId: String,
        followerName: String,
        followPath: RoomFollowPath
    ) {
        // Passes an empty room type and fromMinWindow false, so only the follow extras differ from
        // a plain join.
        openLiveRoom(context, roomId, false, false, "", followerId, followerName, followPath)
    }

    fun joinRoom(context: Context, roomId: String) {
        openLiveRoom(context, roomId)
    }

    fun joinRoomFromHotList(context: Context, roomId: String, isHotListJoin: Boolean = false) {
        openLiveRoom(context, roomId, isHotListJoin)
    }

    fun openLiveRoom(
        context: Context,
        roomId: String,
        isHotListJoin: Boolean = false,
        fromMinWindow: Boolean = false,
        roomType: String = "",
        followerId: String = "",
        followerName: String = "",
        followPath: RoomFollowPath = RoomFollowPath.FOLLOW_PATH_NO
    ) {

        // Stops here when a check has failed; most failures have already shown the user a dialog
        // or toast.
        if (!checkCanSwitchRoom(context, roomId, fromMinWindow)) {
            return
        }

        // A host moving to a different room must confirm first, because the dialog warns that the
        // current room closes; labor union rooms skip this prompt.
        if (AudioRoomManager.roomSession != null
            && roomId != AudioRoomManager.roomSession!!.roomId
            && AudioRoomManager.isRoomHost
            && AudioRoomManager.roomSession!!.roomType != AudioRoomManager.ROOM_TYPE_LABOR_UNION
        ) {
            val mDialog = CommonDialogBuild()
                .setContext(context)
                .setMessage("切换房间，将会关闭当前房间，且房间内用户将会被踢出房间，是否切换？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setListener(object : CommonDialogListener() {
                    override fun onConfirm() {
                        // The confirmed route carries only the room type, hot-list flag and room
                        // id, not the follower id, name or follow path.
                        PRouter.navigate(
                            context, ARouter.getInstance()
                                .build("/liveroomm/LiverLiveRoomActivity")
                                .withString("partyRoomType", roomType)
                                .withBoolean("isHotListJoin", isHotListJoin)
                                .withString("curRoomInfo", roomId)
                        )
                    }
                }).build()

            mDialog.show()
            // Returns so the direct navigation below does not also run while the dialog is open.
            return
        }
        val postcard =
            ARouter.getInstance().build("/liveroomm/LiverLiveRoomActivity")
                .withString("partyRoomType", roomType)
                .withBoolean("isHotListJoin", isHotListJoin)
                .withString("curRoomInfo", roomId)
                .withString("followName", followerName)
                .withSerializable("followPath", followPath)
        // followerId goes out as userId; with the defaults it is empty and followPath is
        // FOLLOW_PATH_NO.
        postcard.withString("userId", followerId)
        PRouter.navigate(context, postcard)
    }

    /**
     *  需要进行进入房间的一系列条件校验
     */
    private fun checkCanSwitchRoom(
        context: Context,
        roomId: String,
        fromMinWindow: Boolean = false
    ): Boolean {
        // When the channel requires a bound phone, missing user info fails without a message, and
        // an empty mobile opens a prompt whose confirm goes to the phone binding page.
        if (ChannelUtil.isPhoneBindRequired(context)) {
            if (UserInfoManager.userInfo == null) {
                return false
            }
            if (UserInfoManager.userInfo!!.mobile.isEmpty()) {
                //去绑定手机号码
                var mDialog = CommonDialogBuild()
                    .setContext(context)
                    .setMessage("为确保账号安全，该操作需进行手机验证，请先绑定手机号码")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .setListener(object : CommonDialogListener() {
                        override fun onConfirm() {
                            ARouter.getInstance().build("/userCenter/phoneBind")
                                .navigation(context)
                        }
                    }).build()
                mDialog.show()
                return false
            }
        }
        // User info can only be null here when no phone binding is required; the user is told to
        // log in again.
        if (UserInfoManager.userInfo == null) {
            ToastUtil.showError(context, "个人信息异常，请重新登录")
            return false
        }
        // Same room while minimized: a request from the mini window is refused, but any other
        // caller falls through to true, so openLiveRoom navigates to that room again.
        if (AudioRoomManager.roomSession != null && roomId == AudioRoomManager.roomSession!!.roomId
            && AudioRoomManager.roomStatus == RoomStatus.status_min_window
        ) {
            if (fromMinWindow) {
                ToastUtil.showTip(context, "您已在该房间")
                return false
            }
        } else if (AudioRoomManager.roomSession != null && roomId == AudioRoomManager.roomSession!!.roomId
            && AudioRoomManager.roomStatus == RoomStatus.status_in_Room
        ) {
            // Same room while already inside it is refused with a tip; any other status, or a
            // different room id, passes.
            ToastUtil.showTip(context, "您已在该房间了")
            return false
        }
        return true
    }
}
