package com.fenrinor.player.video.transparent

import android.graphics.SurfaceTexture
import android.view.Surface

/**
 * Stand-in for the transparent-video GL renderer (a renderer is not rebuilt here): it hands the
 * decoder a surface over the view's own texture, so frames show as decoded, without the alpha
 * composition of the two halves.
 */
class MxRenderer {

    interface OnSurfacePrepareListener {
        fun onSurfacePrepared(surface: Surface)
    }

    private var listener: OnSurfacePrepareListener? = null

    fun setOnSurfacePrepareListener(listener: OnSurfacePrepareListener) {
        this.listener = listener
    }

    fun onSurfaceTextureAvailable(texture: SurfaceTexture) {
        listener?.onSurfacePrepared(Surface(texture))
    }
}
