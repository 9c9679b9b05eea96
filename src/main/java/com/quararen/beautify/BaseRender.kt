/*
 * Defines what a camera preview renderer must do: show and dismiss dialogs, set up the camera,
 * mirror and rotate the output, turn frame delivery on or off, and start or stop the display. The
 * base class holds the context, the surface view and two optional callbacks. As a lifecycle
 * observer, it passes ON_PAUSE and ON_RESUME to pause() and resume(). On ON_DESTROY it clears
 * frameCallback and then calls release().
 */
package com.quararen.beautify

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

abstract class BaseRender(
    context: Context,
    surfaceView: GLSurfaceView
) : LifecycleObserver {

    var context: Context? = context
    var surfaceView: GLSurfaceView? = surfaceView

    abstract fun showMainDialog(manager: FragmentManager)

    abstract fun showSubDialog(manager: FragmentManager)

    abstract fun dismissMainDialog()

    abstract fun dismissSubDialog()


    abstract fun initCamera()

    abstract fun setMirrored(mirrored: Boolean)

    abstract fun setFrameEnabled(enable: Boolean)

    abstract fun setDisplayRotation(rotation: Int)

    abstract fun release()

    abstract fun pause()

    abstract fun resume()

    abstract fun stopDisplay()

    abstract fun startDisplay()


    var frameCallback: ((data: ByteArray?, width: Int, height: Int) -> Unit)? = null
    var bitmapCallback: ((bitmap: Bitmap) -> Unit)? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // frameCallback is cleared before release(), so frames that arrive during teardown no
        // longer reach the old receiver.
        frameCallback = null
        release()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        this.resume()
    }

}
