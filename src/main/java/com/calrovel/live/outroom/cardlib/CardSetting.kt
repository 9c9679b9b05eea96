package com.calrovel.live.outroom.cardlib

import androidx.recyclerview.widget.ItemTouchHelper

/**
 * How a card stack looks and swipes: cards shown at once, the scale and offset of each card
 * below the top one, the top card's tilt, the directions it leaves by, and the listener.
 */
class CardSetting {
    var showCount = 3
    var cardScale = 0.1f
    var cardTranslateDp = 14f
    var cardRotateDegree = 15f
    var swipeDirection = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
    var swipeListener: OnSwipeCardListener<*>? = null
        private set

    fun <T> setSwipeListener(listener: OnSwipeCardListener<T>) {
        swipeListener = listener
    }
}
