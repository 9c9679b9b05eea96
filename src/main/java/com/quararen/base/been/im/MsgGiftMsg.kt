/*
 * Exposes the gift of msg; reading giftBean throws if msg is null.
 */
package com.quararen.base.been.im

import com.quararen.base.been.GiftItemBean

/**
 * 送礼物消息
 */
class MsgGiftMsg : MsgBean() {

    var giftBean : GiftItemBean = GiftItemBean()
        get() {
            return msg!!.giftBean
        }
}
