/*
 * Implements BaseRender on top of CameraDisplayDoubleInputMultithread and acts as its renderer
 * status listener. initCamera() must be called before the display methods, because it creates the
 * accelerometer and display and publishes the display in BeautifyManager; until then those calls
 * do nothing. Frames reach frameCallback through the per-frame callback, and screenshots and
 * overlay drawing arrive as handler messages. release() detaches the listener, saves the beauty
 * parameters and clears shared state.
 */
package com.quararen.beautify

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Message
import androidx.fragment.app.FragmentManager
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import java.nio.Buffer
import java.nio.ByteBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread
import sensetime.senseme.com.effects.display.ChangePreviewSizeListener
import sensetime.senseme.com.effects.utils.Accelerometer

class STRender(
    context: Context,
    surfaceView: GLSurfaceView,
    dialogAdapter: StDialogAdapter
) : BaseRender(context, surfaceView),
    CameraDisplayDoubleInputMultithread.OnRendererStatusListener {

    var cameraDisplay: CameraDisplayDoubleInputMultithread? = null
    private var cameraOrientation: Int = 0
    private var mainDialog: BaseDialogFragment? = null
    private var subDialog: BaseDialogFragment? = null
    private var accelerometer: Accelerometer? = null
    private var released = false
    private var paused = false
    /**
     * When this is false, frames are still received but are not passed to frameCallback.
     */
    private var frameEnabled = true


    override fun initCamera() {
        this.accelerometer = Accelerometer(context?.applicationContext)
        this.cameraDisplay =
            CameraDisplayDoubleInputMultithread(
                context?.applicationContext,
                previewSizeListener,
                surfaceView
            )
        this.cameraDisplay?.a(this)
        this.cameraDisplay?.a(messageHandler)
        cameraDisplay?.a(true)
        cameraDisplay?.c(false)
        cameraDisplay?.b(false)
        cameraDisplay?.f(false)
        BeautifyManager.displayRenderer = cameraDisplay
    }

    /** The next frame reaches bitmapCallback. */
    fun requestScreenshot() {
        cameraDisplay?.requestScreenshot()
    }

    /**
     * Created with the looper of the thread that builds STRender, so drawing and bitmapCallback
     * run on that thread. Code 1 carries a ByteBuffer of ARGB_8888 pixels, sized by the imageWidth
     * and imageHeight extras, which becomes a Bitmap for bitmapCallback. Codes 3 and 4 draw the
     * overlay at the Rect, with and without an outline, and code 5 clears it.
     */
    private val messageHandler = object : Handler() {
        override fun dispatchMessage(msg: Message?) {
            super.dispatchMessage(msg)
            if (msg?.what == 1) {
                val bf = msg.obj as ByteBuffer
                val data = msg.data
                val mWidth = data.getInt("imageWidth")
                val mHeight = data.getInt("imageHeight")
                val bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
                (bf as Buffer).position(0)
                bitmap.copyPixelsFromBuffer(bf)
                bitmapCallback?.invoke(bitmap)
            }
            if (msg?.what == 3)
                DrawOverlapHelper.drawOverlay(msg.obj as Rect, true)

            if (msg?.what == 4)
                DrawOverlapHelper.drawOverlay(msg.obj as Rect, false)

            if (msg?.what == 5)
                DrawOverlapHelper.clearCanvas()

        }
    }

    /**
     * Sets released first, so the per-frame callback stops forwarding frames before the display is
     * torn down and the shared manager and overlay state are cleared.
     */
    override fun release() {
        released = true
        cameraDisplay?.a(null as CameraDisplayDoubleInputMultithread.OnRendererStatusListener?)
        cameraDisplay?.d_3()
        saveBeautyParams()
        BeautifyManager.clearDisplayRenderer()
        DrawOverlapHelper.reset()
    }

    override fun pause() {
        cameraDisplay?.e_3()
        accelerometer?.b()
    }

    override fun resume() {
        if (!paused) {
            accelerometer?.a()
            cameraDisplay?.f_3()
        }
    }

    /**
     * The dialogs are taken from the adapter once, at construction.
     */
    init {
        mainDialog = dialogAdapter.getMainDialog()
        subDialog = dialogAdapter.getSubDialog()
    }


    override fun setFrameEnabled(enable: Boolean) {
        frameEnabled = enable
    }

    override fun setMirrored(mirrored: Boolean) {
        cameraDisplay?.h(mirrored)
    }

    override fun setDisplayRotation(rotation: Int) {
        cameraDisplay?.b(rotation)
    }

    override fun dismissSubDialog() {
        subDialog?.dismiss()
    }

    override fun showSubDialog(manager: FragmentManager) {
        subDialog?.show(manager)
    }


    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
    }

    private val previewSizeListener: ChangePreviewSizeListener =
        ChangePreviewSizeListener { _, _ -> }


    override fun startDisplay() {
        cameraDisplay?.k()
    }

    override fun a() {
    }

    override fun stopDisplay() {
        cameraDisplay?.l()
    }

    fun saveBeautyParams() {
        BeautifyManager.saveParams()
    }

    /**
     * Per-frame callback that returns 0 in every case. It forwards a frame only when data is
     * non-null, the renderer is not released and frames are enabled.
     */
    override fun a(data: ByteArray?, textureId: Int, width: Int, height: Int, timestamp: Long): Int {
        if (released)
            return 0
        if (frameEnabled) {
            if (data != null) {
                frameCallback?.invoke(data, width, height)
            }
        }
        return 0
    }

    override fun showMainDialog(manager: FragmentManager) {
        // Skips showing when the dialog is already added, so the same fragment is not added twice.
        if (mainDialog != null && !mainDialog!!.isAdded) {
            mainDialog!!.show(manager, "tag")
        }
    }

    override fun dismissMainDialog() {
        mainDialog?.dismiss()
    }


    override fun a(cameraId: Int, orientation: Int) {
        cameraOrientation = orientation
    }


}
