/*
 * Draws on a shared overlay SurfaceView. clearCanvas() wipes the view to transparent.
 * drawOverlay() wipes it, can outline a rectangle with a 10-pixel stroke, and then scales
 * overlayBitmap into that same rectangle. Both return without drawing when no view is set or its
 * surface is not valid, and drawOverlay() also needs overlayBitmap. STRender calls these from its
 * message handler and calls reset() on release.
 */
package com.quararen.beautify

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.view.SurfaceView

object DrawOverlapHelper {
    var overlayView: SurfaceView? = null
    var overlayBitmap: Bitmap? = null
    private val strokePaint = Paint()

    init {
        strokePaint.color = Color.rgb(0xf0, 0x64, 0x64)
        strokePaint.strokeWidth = 10.0f
        strokePaint.style = Paint.Style.STROKE
    }


    fun reset() {
        overlayBitmap = null
        overlayView = null
    }


    fun clearCanvas() {
        if (overlayView == null || overlayView?.holder?.surface?.isValid != true) {
            return
        }
        val canvas = overlayView!!.holder.lockCanvas()
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            overlayView?.holder?.unlockCanvasAndPost(canvas)
        }
    }

    fun drawOverlay(src: Rect, resDrawPic: Boolean) {
        if (overlayView == null || overlayBitmap == null) {
            return
        }
        if (!overlayView!!.holder.surface.isValid) {
            return
        }
        val canvas = overlayView!!.holder.lockCanvas()
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)           // 清空
            if (resDrawPic) {
                canvas.drawRect(src, strokePaint)
            }
            val w = overlayBitmap!!.width
            val h = overlayBitmap!!.height

            // Maps the whole bitmap onto src, so a 100x50 bitmap drawn into a 200x200 rectangle is
            // stretched on both axes.
            canvas.drawBitmap(
                overlayBitmap!!,
                Rect(0, 0, w, h),
                src,
                strokePaint
            )

            overlayView!!.holder.unlockCanvasAndPost(canvas)
        }
    }

}
