package com.quararen.base.been

/**
 * A receiver of a gift message: avatar, name and id.
 */
class MsgUserInfo(var avatar: String = "", var nickname: String = "", var uid: Int = 0) {
}
