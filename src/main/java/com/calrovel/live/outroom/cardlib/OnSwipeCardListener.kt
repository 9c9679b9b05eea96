package com.calrovel.live.outroom.cardlib

import androidx.recyclerview.widget.RecyclerView

/** What a card stack reports: a card being dragged, a card swiped away, the stack emptied. */
interface OnSwipeCardListener<T> {
    /** direction: ItemTouchHelper.LEFT or RIGHT, the side the card leans to. */
    fun onSwiping(viewHolder: RecyclerView.ViewHolder?, dx: Float, dy: Float, direction: Int)

    fun onSwiped(direction: Int)

    fun onSwipedClear()
}
