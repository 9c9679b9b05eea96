package com.quararen.base.utils

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A drawable handed out at once (to Html.fromHtml, a background) whose picture arrives later:
 * setDrawable puts the loaded drawable in, and until then it draws nothing.
 */
class URLDrawable : Drawable() {

    private var drawable: Drawable? = null

    fun setDrawable(drawable: Drawable?) {
        this.drawable = drawable
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        drawable?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable?.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = drawable?.opacity ?: PixelFormat.TRANSPARENT
}
