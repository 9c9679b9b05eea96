/*
 * Only the card at adapter position 0 can be swiped, and only in setting.swipeDirection. While it
 * is dragged, onChildDraw tilts it by up to cardRotateDegree and moves each card at levels 1 to
 * showCount - 1 one step up by the same drag ratio. Once it is swiped, onSwiped removes it from
 * dataList, refreshes the whole adapter and then tells the listener held in setting.
 */
package com.calrovel.live.outroom.cardlib

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * Lets the top card of the stack be swiped left or right: while dragged it tilts and the cards
 * below grow toward its place; once swiped it leaves dataList (which the adapter shows) and the
 * listener hears of it, and of the stack running empty.
 */
class CardTouchHelperCallback<T>(
    private val recyclerView: RecyclerView,
    private var dataList: MutableList<T>,
    private val setting: CardSetting
) : ItemTouchHelper.Callback() {

    /**
     * Removals only show on screen if this is the same list the adapter reads.
     */
    fun setDataList(list: MutableList<T>) {
        dataList = list
    }

    /**
     * The listener is read from setting on each use, so one set after this callback is built is
     * still heard.
     */
    @Suppress("UNCHECKED_CAST")
    private val listener: OnSwipeCardListener<T>?
        get() = setting.swipeListener as OnSwipeCardListener<T>?

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder.adapterPosition == 0) makeMovementFlags(0, setting.swipeDirection) else 0

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        viewHolder.itemView.rotation = 0f
        val pos = viewHolder.adapterPosition
        // The range check skips a holder whose position is gone (-1 once it is unbound), but the
        // listener still hears onSwiped.
        if (pos in dataList.indices) {
            dataList.removeAt(pos)
            recyclerView.adapter?.notifyDataSetChanged()
        }
        listener?.onSwiped(direction)
        if (dataList.isEmpty()) listener?.onSwipedClear()
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) return
        val itemView = viewHolder.itemView
        // For example, a 1080 px wide list with ItemTouchHelper's default threshold of 0.5 gives
        // 540 px, so a 270 px drag is ratio 0.5 and, at 15 degrees, a 7.5 degree tilt. Past 540 px
        // the ratio stays at 1.
        val threshold = recyclerView.width * getSwipeThreshold(viewHolder)
        val ratio = if (threshold > 0) min(abs(dX) / threshold, 1f) else 0f
        itemView.rotation = setting.cardRotateDegree * ratio * if (dX < 0) -1 else 1
        // The cards below move one step up as the top card leaves.
        val density = recyclerView.resources.displayMetrics.density
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val level = recyclerView.getChildAdapterPosition(child)
            if (level <= 0 || level >= setting.showCount) continue
            // With cardScale 0.1 and ratio 0.5, level 1 goes from 0.9 to 0.95. At ratio 1 it
            // reaches 1.0, the top card's size.
            val scale = 1 - setting.cardScale * (level - ratio)
            child.scaleX = scale
            child.scaleY = scale
            child.translationY = setting.cardTranslateDp * density * (level - ratio)
        }
        // The side follows the sign of dX, so a dX of 0 is reported as RIGHT.
        listener?.onSwiping(viewHolder, dX, dY, if (dX < 0) ItemTouchHelper.LEFT else ItemTouchHelper.RIGHT)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.rotation = 0f
    }
}
