/*
 * Implements GiftTrackView, giving the interface's callback property a null default and overriding
 * its clear, visibility, trackability and tracking members.
 */
package com.quararen.living.weidgt

import com.fenrinor.asbroom.roomui.trackGift.GiftTrackMode
import com.fenrinor.asbroom.roomui.trackGift.GiftTrackView

class GiftTrackViewImp : GiftTrackView {
    /**
     * Callers must null-check before invoking it, since nothing here assigns it.
     */
    override var callback: (() -> Unit)? = null

    override fun clear() {
        TODO("not implemented")
    }

    override fun isShow(): Boolean {
        TODO("not implemented")
    }

    override fun isTrackable(giftTrackMode: GiftTrackMode): Boolean {
        TODO("not implemented")
    }

    override fun trackGift(giftTrackMode: GiftTrackMode) {
        TODO("not implemented")
    }
}
