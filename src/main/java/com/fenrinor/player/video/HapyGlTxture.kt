package com.fenrinor.player.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.TextureView
import com.fenrinor.player.video.transparent.MxRenderer

/**
 * Stand-in for the GL texture view of the transparent player (a renderer is not rebuilt here): it
 * accepts the EGL settings and draws no GL, passes its texture to the renderer once available and
 * measures itself to the video's aspect ratio.
 */
class HapyGlTxture(context: Context) : TextureView(context), TextureView.SurfaceTextureListener {
    private var renderer: MxRenderer? = null
    var preserveEGLContextOnPause = false
    private var videoWidth = 0
    private var videoHeight = 0

    init {
        surfaceTextureListener = this
    }

    fun setEGLContextClientVersion(version: Int) {
    }

    fun setEGLConfigChooser(red: Int, green: Int, blue: Int, alpha: Int, depth: Int, stencil: Int) {
    }

    fun setRenderer(renderer: MxRenderer) {
        this.renderer = renderer
        surfaceTexture?.let { renderer.onSurfaceTextureAvailable(it) }
    }

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (videoWidth <= 0 || videoHeight <= 0 || measuredWidth == 0 || measuredHeight == 0) return
        val scale = minOf(measuredWidth.toFloat() / videoWidth, measuredHeight.toFloat() / videoHeight)
        setMeasuredDimension((videoWidth * scale).toInt(), (videoHeight * scale).toInt())
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        renderer?.onSurfaceTextureAvailable(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
