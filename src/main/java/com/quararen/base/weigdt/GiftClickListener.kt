package com.quararen.base.weigdt

import android.view.View
import com.fenrinor.asbroom.RoomFollowPath
import com.quararen.base.helper.RoomJoinOpt

/**
 * On tap, joins the room named in the current gift message for the sending user, using the notice
 * follow path. It does nothing while no message is set.
 */
internal class GiftClickListener(private val giftView: BigLuckGiftView) : View.OnClickListener {

    override fun onClick(v: View?) {
        giftView.giftMsg?.let {
            RoomJoinOpt.joinRoomFromFollow(giftView.context,it.msg!!.roomId,it.msg!!.fromUserInfo.uid.toString(),
                    it.msg!!.fromUserInfo.nickname,RoomFollowPath.FOLLOW_PATH_NOTICE)
        }
    }

}
