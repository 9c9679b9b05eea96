/*
 * Measures a RoundImageView so that its width is the smaller of the two offered sizes, and its
 * height equals that width or is 1.3 times it, depending on the square flag. It also keeps a
 * lazily created map from view id to view for repeated findViewById lookups.
 */
package com.calrovel.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.util.HashMap
import kotlin.math.min

/**
 * 宽度取宽高中的较小值，高度与宽度相等或为宽度的1.3倍
 */
class SquareRoundImageView : RoundImageView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var square = true


    private var mCachedViews: HashMap<Int, View?>? = null

    fun findCachedViewById(viewId: Int): View? {
        if (mCachedViews == null) {
            mCachedViews = HashMap()
        }
        // A missing entry and a cached null look the same here, so ids that findViewById could not
        // resolve are looked up again on every call.
        var view = mCachedViews!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            mCachedViews?.put(viewId, view)
        }
        return view

    }

    fun clearCachedViews() {
        mCachedViews?.clear()
    }



    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // getSize ignores the spec mode; for example, offered sizes of 400 and 600 give 400, so
        // square mode measures 400x400 and non-square mode 400x520.
        val min = min(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        if (square) { //高度和宽度相等
            setMeasuredDimension(min, min)
        } else { //高度和宽度不相等
            setMeasuredDimension(min, (min * 1.3).toInt())
        }
    }
    /**
     * Neither setter requests a layout, so a new mode only applies the next time the view is
     * measured.
     */
    fun setSquareMode(square: Boolean) {
        this.square = square
    }

    fun setSquare(square: Boolean) {
        this.square = square
    }

    fun isSquare(): Boolean {
        return square
    }
}
