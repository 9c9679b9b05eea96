package com.calrovel.live.outroom.cardlib

import android.content.res.Resources
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the first showCount items out as a stack centred in the list, the first on top and each
 * one below it smaller and lower; the touch helper swipes the top card.
 */
class CardLayoutManager(
    private val touchHelper: ItemTouchHelper,
    private val setting: CardSetting
) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
    )

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        touchHelper.attachToRecyclerView(view)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val count = minOf(itemCount, setting.showCount)
        val density = Resources.getSystem().displayMetrics.density
        // Added bottom first, so the top card is drawn last, above the others.
        for (level in count - 1 downTo 0) {
            val view = recycler.getViewForPosition(level)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            val left = (width - w) / 2
            val top = (height - h) / 2
            layoutDecoratedWithMargins(view, left, top, left + w, top + h)
            val scale = 1 - setting.cardScale * level
            view.scaleX = scale
            view.scaleY = scale
            view.translationY = setting.cardTranslateDp * density * level
            view.rotation = 0f
        }
    }
}
