package com.fenrinor.asbroom.roomui.trackGift

/**
 * One gift handed to a GiftTrackView to follow.
 */
class GiftTrackMode
