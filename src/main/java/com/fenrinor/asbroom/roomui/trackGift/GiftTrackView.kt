package com.fenrinor.asbroom.roomui.trackGift

/**
 * A view that follows gifts sent in the room: it says whether it can follow a given gift, follows
 * it, and calls callback when it is done.
 */
interface GiftTrackView {
    var callback: (() -> Unit)?

    fun clear()

    fun isShow(): Boolean

    fun isTrackable(giftTrackMode: GiftTrackMode): Boolean

    fun trackGift(giftTrackMode: GiftTrackMode)
}
