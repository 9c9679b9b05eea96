package com.quararen.base.been

/**
 * A point on the screen where a gift animation (Mp4UrlBean) starts, passes or ends.
 */
data class GiftPoint(val x: Float, val y: Float)
