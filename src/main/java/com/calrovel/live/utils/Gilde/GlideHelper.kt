/*
 * Wraps Glide in static loaders that differ only in transform and default image, and every other
 * method forwards to loadImage, loadAvatar or loadRoundImage. Each loader returns at once on a
 * null view and ties the request to the view's context.
 */
package com.calrovel.live.utils.Gilde

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galmeto.base.R

/**
 * The app's image loader: covers and pictures centre-cropped, avatars round, cards with rounded corners.
 * Loading and failure show the base library's default images.
 */
object GlideHelper {

    @JvmStatic
    fun loadImage(view: ImageView?, url: Any?) {
        view ?: return
        // Glide.with on the view's context binds the load to that context's lifecycle.
        Glide.with(view.context).load(url)
            .apply(RequestOptions().placeholder(R.drawable.defult).error(R.drawable.defult).centerCrop())
            .into(view)
    }

    @JvmStatic
    fun load(view: ImageView?, url: Any?) = loadAvatar(view, url)

    @JvmStatic
    fun loadAvatar(view: ImageView?, url: Any?) {
        view ?: return
        // Circle crop with the cropped default image, so an avatar slot stays round while loading
        // and after a failure.
        Glide.with(view.context).load(url)
            .apply(RequestOptions().placeholder(R.drawable.defult_crop).error(R.drawable.defult_crop).circleCrop())
            .into(view)
    }

    @JvmStatic
    fun loadAvatarImage(view: ImageView?, url: Any?) = loadAvatar(view, url)

    @JvmStatic
    fun loadHeadImage(view: ImageView?, url: Any?) = loadAvatar(view, url)

    @JvmStatic
    fun loadCover(view: ImageView?, url: Any?) = loadImage(view, url)

    @JvmStatic
    fun loadCoverImage(view: ImageView?, url: Any?) = loadImage(view, url)

    @JvmStatic
    fun loadHeaderCover(view: ImageView?, url: Any?) = loadImage(view, url)

    @JvmStatic
    fun loadRoomIcon(view: ImageView?, url: Any?) = loadRoundImage(view, url, 6)

    @JvmStatic
    fun loadBackground(view: ImageView?, url: Any?) = loadImage(view, url)

    /** Centre-cropped with corners of [radius] dp. */
    @JvmStatic
    fun loadRoundImage(view: ImageView?, url: Any?, radius: Int) {
        view ?: return
        val options = if (radius > 0) {
            // CenterCrop runs before RoundedCorners, so the corners are cut from the already
            // cropped image. The radius is scaled by screen density, so 6 at density 3 becomes 18
            // pixels. A radius of 0 or less skips the corners.
            RequestOptions().transform(CenterCrop(), RoundedCorners((radius * view.resources.displayMetrics.density).toInt()))
        } else RequestOptions().centerCrop()
        Glide.with(view.context).load(url)
            .apply(options.placeholder(R.drawable.defult).error(R.drawable.defult))
            .into(view)
    }

    @JvmStatic
    fun loadRoundedImage(view: ImageView?, url: Any?, radius: Int) = loadRoundImage(view, url, radius)

    @JvmStatic
    fun loadCornerImage(view: ImageView?, url: Any?, radius: Int) = loadRoundImage(view, url, radius)
}
