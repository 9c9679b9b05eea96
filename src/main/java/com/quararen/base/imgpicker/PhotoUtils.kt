package com.quararen.base.imgpicker

import androidx.fragment.app.FragmentActivity
import com.fenrinor.mediapicker.PicPickHelper
import com.fenrinor.mediapicker.PickCallback

/**
 * Takes one photo with the camera and hands the path of the taken picture to the callback.
 */
class PhotoUtils private constructor() {
    companion object {
        private val single by lazy { PhotoUtils() }

        @JvmStatic
        fun getInstance() = single
    }

    fun takePhoto(activity: FragmentActivity, callback: (String) -> Unit) =
        PicPickHelper(activity).takePhoto(null, object : PickCallback {
            override fun onPicked(paths: MutableList<String>) {
                paths.firstOrNull()?.let(callback)
            }
        })
}
