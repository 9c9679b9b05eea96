/*
 * Builds STRender instances. The overlap variant first registers the given StOverlap with
 * DrawOverlapHelper. It then puts that view on top in Z order with a transparent surface format,
 * so drawing on it shows above other surfaces.
 */
package com.quararen.beautify

import android.content.Context
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView

object BeautyRenderFactory {

    fun createRender(
        context: Context,
        surfaceView: GLSurfaceView,
        dialogAdapter: StDialogAdapter
    ): BaseRender? {
        return STRender(context, surfaceView, dialogAdapter)
    }

    fun createOverlapRender(
        context: Context,
        surfaceView: GLSurfaceView,
        overlapView: StOverlap,
        dialogAdapter: StDialogAdapter
    ): BaseRender? {
        DrawOverlapHelper.overlayView = overlapView
        overlapView.setZOrderOnTop(true)
        overlapView.setZOrderMediaOverlay(true)
        overlapView.holder.setFormat(PixelFormat.TRANSPARENT)
        return STRender(context, surfaceView, dialogAdapter)
    }

}
