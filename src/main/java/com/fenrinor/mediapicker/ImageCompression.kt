package com.fenrinor.mediapicker

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.quararen.ut.BitmapUtils

/**
 * Scales a picture down and writes it as JPEG to the output path off the main thread, then hands
 * the written path to the callback on the main thread.
 */
class ImageCompression(@Suppress("UNUSED_PARAMETER") context: Context) {
    private var outputPath: String? = null
    private var callback: PickCallback? = null

    fun setOutputPath(path: String) = apply { outputPath = path }

    fun setCallback(callback: PickCallback) = apply { this.callback = callback }

    fun execute(path: String?) {
        val main = Handler(Looper.getMainLooper())
        if (path == null) {
            main.post { callback?.onError("no picture") }
            return
        }
        Thread {
            val result = BitmapUtils.compressImage(path, outputPath ?: ImageChooseHelper.outputPath(), false)
            main.post { callback?.onPicked(mutableListOf(result)) }
        }.start()
    }
}
