package com.quararen.base.weigdt

import android.graphics.Bitmap
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target that, once the bitmap is ready, swaps it into the Lottie view's image asset with
 * the given key through updateBitmap.
 */
class ReplaceImgTarget(private val animationView: LottieAnimationView?, private val key: String) : SimpleTarget<Bitmap>() {


    override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
        animationView!!.updateBitmap(key, resource)
    }
}
