/*
 * Draws an image inside a line of text with its own vertical placement, including a center mode
 * whose value sits in the companion object and is the default for the drawable and resource-id
 * constructors. getSize reports the drawable's right edge as the span width and, when metrics are
 * asked for, reshapes the line around the drawable. draw then shifts the canvas so the drawable
 * sits at the bottom, on the baseline or centred on the text.
 */
package com.elnoren.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class URLImageSpan : ImageSpan {
    constructor(drawable: Drawable?) : super(drawable!!, centerAlignment)
    constructor(context: Context?, resourceId: Int) : super(
        context!!, resourceId,
        centerAlignment
    )

    constructor(context: Context?, resourceId: Int, verticalAlignment: Int) : super(
        context!!, resourceId,
        verticalAlignment
    )

    constructor(context: Context?, resourceId: Bitmap?, verticalAlignment: Int) : super(
        context!!, resourceId!!, verticalAlignment
    )

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = drawable
        canvas.save()
        val paintFmi = paint.fontMetricsInt
        var transY = bottom - drawable.bounds.bottom
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paintFmi.descent
        } else if (mVerticalAlignment == centerAlignment) {
            // Takes the midpoint of the text between ascent and descent and subtracts half the
            // drawable height. For example, y 50, ascent -20, descent 5 and drawable bottom 20
            // give (55 + 30) / 2 - 10 = 32.
            transY =
                (y + paintFmi.descent + (y + paintFmi.ascent)) / 2 - drawable.bounds.bottom / 2 //计算y方向的位移
        }
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val drawable = drawable
        val rect = drawable.bounds
        if (fm != null) {
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.bottom - fmPaint.top
            val drHeight = rect.bottom - rect.top
            val centerY = drHeight / 2
            val quarterY = fontHeight / 4
            // Splits the drawable height evenly around a point a quarter font height above the
            // baseline. For example, drawable height 40 and font height 20 give ascent -25 and
            // descent 15.
            fm.ascent = -(centerY + quarterY)
            fm.top = -(centerY + quarterY)
            fm.bottom = centerY - quarterY
            fm.descent = centerY - quarterY
        }
        return rect.right
    }

    companion object {
        val centerAlignment = 2
    }
}
