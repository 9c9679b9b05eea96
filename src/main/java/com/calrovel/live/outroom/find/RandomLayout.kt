package com.calrovel.live.outroom.find

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.random.Random

/**
 * The scattered anchor heads of the match page: each added view sits at a random spot inside the
 * layout, kept until the views are removed.
 */
class RandomLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val spots = HashMap<View, Pair<Float, Float>>()

    /** Adds a view; data is the item it shows, kept as its tag. */
    fun addItem(view: View, data: Any?) {
        view.tag = data
        spots[view] = Pair(Random.nextFloat(), Random.nextFloat())
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun removeAllItems() {
        spots.clear()
        removeAllViews()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val spot = spots[child] ?: continue
            val x = ((width - child.measuredWidth).coerceAtLeast(0) * spot.first).toInt()
            val y = ((height - child.measuredHeight).coerceAtLeast(0) * spot.second).toInt()
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
        }
    }
}
