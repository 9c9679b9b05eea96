/*
 * Builds Glide requests for image views and starts Lottie animations from the assets. The picture
 * loaders end in the private load, which differs per caller only in placeholder, round crop and
 * loop count. The one exception is the listener path of loadAnimatedImage, which goes to
 * GifLoadOneTimeGif. load drops the call when the context or view is null. It applies a
 * placeholder and error picture only for a real resource id. For a looping request it adds a
 * listener that sets the loop count on an animated GifDrawable once it is ready. The object holds
 * no state.
 */
package com.quararen.base.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Loads pictures (an address, a file path or a drawable resource) into image views through Glide,
 * and plays Lottie animations from the assets. The Int that several loaders take is, for avatars
 * and list pictures, the placeholder resource; Int.MAX_VALUE (or -1) means no placeholder, and
 * for animated pictures Int.MAX_VALUE means loop for ever.
 */
object ImgUtil {

    /**
     * Returns the object itself, so Java code written as ImgUtil.getInstance().loadImage(...)
     * reaches the same methods.
     */
    @JvmStatic
    fun getInstance(): ImgUtil = this

    /**
     * The default -1 gives no placeholder and no loop count, so the request goes straight into the
     * view.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImage(context: Context?, source: Any?, imageView: ImageView?, placeholder: Int = NO_PLACEHOLDER) {
        load(context, source, imageView, placeholder, circle = false, loops = if (placeholder == Int.MAX_VALUE) GifDrawable.LOOP_FOREVER else NO_LOOP)
    }

    @JvmStatic
    fun loadImageWithPlaceholder(context: Context?, source: Any?, imageView: ImageView?, placeholder: Int) {
        loadImage(context, source, imageView, placeholder)
    }

    /** An image that may be animated (webp/gif), played loopCount times (Int.MAX_VALUE: for ever). */
    @JvmStatic
    @JvmOverloads
    fun loadImageWithLimit(context: Context?, source: Any?, imageView: ImageView?, loopCount: Int = Int.MAX_VALUE) {
        // loopCountOf converts the caller's count: 3 stays 3, while Int.MAX_VALUE or -2 become
        // LOOP_FOREVER. A count of 0 equals NO_LOOP, so load sets no loop count at all.
        load(context, source, imageView, NO_PLACEHOLDER, circle = false, loops = loopCountOf(loopCount))
    }

    /**
     * Alias of loadImageWithLimit, as is loadGif.
     */
    @JvmStatic
    @JvmOverloads
    fun loadDraweeImage(context: Context?, source: Any?, imageView: ImageView?, loopCount: Int = Int.MAX_VALUE) {
        loadImageWithLimit(context, source, imageView, loopCount)
    }

    @JvmStatic
    @JvmOverloads
    fun loadGif(context: Context?, source: Any?, imageView: ImageView?, loopCount: Int = Int.MAX_VALUE) {
        loadImageWithLimit(context, source, imageView, loopCount)
    }

    @JvmStatic
    @JvmOverloads
    fun loadAnimatedImage(
        context: Context?, source: Any?, imageView: ImageView?, loopCount: Int = Int.MAX_VALUE,
        listener: GifLoadOneTimeGif.GifListener? = null
    ) {
        // The listener path needs the listener, the context and the view. Otherwise the listener
        // is dropped and the picture loads as in loadImageWithLimit, with no end callback.
        if (listener != null && context != null && imageView != null) {
            GifLoadOneTimeGif.loadLimitedLoopGif(context, source, imageView, loopCountOf(loopCount), listener)
        } else {
            loadImageWithLimit(context, source, imageView, loopCount)
        }
    }

    /** Plays an animated picture once and tells the listener when it ends. */
    @JvmStatic
    fun loadOneTimeGif(context: Context?, source: Any?, imageView: ImageView?, listener: GifLoadOneTimeGif.GifListener?) {
        loadAnimatedImage(context, source, imageView, 1, listener)
    }

    /**
     * Same path as loadImage; a real resource id is shown while loading and on failure.
     */
    @JvmStatic
    fun loadGiftImage(context: Context?, source: Any?, imageView: ImageView?, placeholder: Int) {
        loadImage(context, source, imageView, placeholder)
    }

    @JvmStatic
    @JvmOverloads
    fun loadIcon(context: Context?, source: Any?, imageView: ImageView?, placeholder: Int = NO_PLACEHOLDER) {
        loadImage(context, source, imageView, placeholder)
    }

    @JvmStatic
    fun showImage(context: Context?, source: Any?, imageView: ImageView?) {
        loadImage(context, source, imageView)
    }

    /**
     * Crops the picture to a circle and passes NO_LOOP, so this path sets no loop count on an
     * animated avatar.
     */
    @JvmStatic
    @JvmOverloads
    fun loadAvatar(context: Context?, source: Any?, imageView: ImageView?, placeholder: Int = NO_PLACEHOLDER) {
        load(context, source, imageView, placeholder, circle = true, loops = NO_LOOP)
    }

    @JvmStatic
    @JvmOverloads
    fun loadHeadImage(context: Context?, source: Any?, imageView: ImageView?, placeholder: Int = NO_PLACEHOLDER) {
        loadAvatar(context, source, imageView, placeholder)
    }

    @JvmStatic
    @JvmOverloads
    fun loadCircleImage(context: Context?, source: Any?, imageView: ImageView?, placeholder: Int = NO_PLACEHOLDER) {
        loadAvatar(context, source, imageView, placeholder)
    }

    /** Plays a Lottie animation of the assets (json file, images folder) once. */
    @JvmStatic
    fun loadLottie(view: LottieAnimationView?, json: String, imagesFolder: String) {
        playLottie(view, json, imagesFolder)
    }

    @JvmStatic
    fun loadLottieAsset(view: LottieAnimationView?, json: String, imagesFolder: String) {
        playLottie(view, json, imagesFolder)
    }

    @JvmStatic
    fun loadLottieZip(view: LottieAnimationView?, json: String, imagesFolder: String) {
        playLottie(view, json, imagesFolder)
    }

    @JvmStatic
    fun loadLottieAnim(view: LottieAnimationView?, json: String, imagesFolder: String) {
        playLottie(view, json, imagesFolder)
    }

    @JvmStatic
    fun playLottie(view: LottieAnimationView?, json: String, imagesFolder: String) {
        // A null view does nothing; the images folder is set before the json is loaded and played.
        if (view == null) return
        view.imageAssetsFolder = imagesFolder
        view.setAnimation(json)
        view.playAnimation()
    }

    /**
     * Means "no placeholder"; isResource also treats 0 and Int.MAX_VALUE as none.
     */
    private const val NO_PLACEHOLDER = -1
    /**
     * Tells load to skip the listener and send the request straight into the view.
     */
    private const val NO_LOOP = 0

    private fun loopCountOf(loopCount: Int): Int =
        if (loopCount == Int.MAX_VALUE || loopCount < 0) GifDrawable.LOOP_FOREVER else loopCount

    /**
     * Only a value other than -1, 0 and Int.MAX_VALUE is used as a drawable resource id.
     */
    private fun isResource(placeholder: Int) = placeholder != NO_PLACEHOLDER && placeholder != Int.MAX_VALUE && placeholder != 0

    private fun load(context: Context?, source: Any?, imageView: ImageView?, placeholder: Int, circle: Boolean, loops: Int) {
        if (context == null || imageView == null) return
        var options = RequestOptions()
        if (isResource(placeholder)) options = options.placeholder(placeholder).error(placeholder)
        if (circle) options = options.circleCrop()
        // An empty string becomes a null model, so it is not taken as a path; other sources pass
        // unchanged.
        val request = Glide.with(context).load(if (source is String && source.isEmpty()) null else source).apply(options)
        if (loops == NO_LOOP) {
            request.into(imageView)
            return
        }
        // Both callbacks return false, so Glide still puts the result or the error picture into
        // the view itself.
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                // Only GifDrawable results get the loop count; other drawables are shown as they
                // are.
                if (resource is GifDrawable) resource.setLoopCount(loops)
                return false
            }
        }).into(imageView)
    }
}
