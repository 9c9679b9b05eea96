/*
 * Reads giftBean and toUsers from the inherited msg on each access; a null msg throws.
 */
package com.quararen.base.been.im

import com.quararen.base.been.GiftItemBean
import com.quararen.base.been.MsgUserInfo

class ManyPGiftMsg : MsgBean() {
    val giftBean: GiftItemBean?
        get() = msg!!.giftBean

    val toUsers: List<MsgUserInfo>?
        get() = msg!!.toUsers
}
