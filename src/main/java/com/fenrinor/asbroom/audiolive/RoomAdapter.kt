/*
 * Vertical room list adapter that draws each room's cover. A bind first sets a random default
 * background through ImageLoader. It then loads roomCoverImg with Fresco, and an animated cover
 * loops effectively forever. Subclasses can return an overlay from getCoverLayout, which is added
 * once per view holder. A partial rebind carrying the "room_bg" payload reloads only the cover and
 * skips the full convert.
 */
package com.fenrinor.asbroom.audiolive

import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.backend.AnimationBackend
import com.facebook.fresco.animation.backend.AnimationBackendDelegate
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.facebook.imagepipeline.image.ImageInfo
import com.fenrinor.asbroom.R
import com.fenrinor.asbroom.RoomSession
import com.galmeto.base.video.VerticalAdapter
import com.quararen.imageloader.ImageLoader

open class RoomAdapter<T : RoomSession>() : VerticalAdapter<T>(R.layout.item_room) {


    /**
     * Fallback drawables; convert picks index 0..4 at random, which matches these five entries.
     */
    val roomBg = arrayOf(
        R.drawable.room_default_bg1,
        R.drawable.room_default_bg2,
        R.drawable.room_default_bg3,
        R.drawable.room_default_bg4,
        R.drawable.room_default_bg5
    )

    private fun loadWebpGif(img: String?, target: SimpleDraweeView) {
        // A null or empty URL leaves the target as ImageLoader set it, showing the default
        // background.
        if (img.isNullOrEmpty()) {
            return
        }
        val controller = Fresco.newDraweeControllerBuilder()
            .setAutoPlayAnimations(true)
            .setUri(Uri.parse(img))
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    if (animatable is AnimatedDrawable2) {
                        // Wrapping the backend with a loop count of Integer.MAX_VALUE makes the
                        // animation repeat instead of using the file's own count.
                        animatable.setAnimationBackend(object : AnimationBackendDelegate<AnimationBackend>(
                                animatable.animationBackend!!
                            ) {
                                override fun getLoopCount(): Int = Integer.MAX_VALUE
                            })
                        animatable.setAnimationListener(object : AnimationListener {
                            override fun onAnimationStart(drawable: AnimatedDrawable2?) {

                            }

                            override fun onAnimationStop(drawable: AnimatedDrawable2?) {
                                // Hides the cover when the animation stops; only the next full
                                // convert makes it visible again.
                                target.visibility = View.GONE
                            }

                            override fun onAnimationReset(drawable: AnimatedDrawable2?) {

                            }

                            override fun onAnimationRepeat(drawable: AnimatedDrawable2?) {

                            }

                            override fun onAnimationFrame(
                                drawable: AnimatedDrawable2?,
                                frameNumber: Int
                            ) {
                            }
                        })
                    }
                }
            })
            .build()
        target.controller = controller
    }


    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // This is called once per created holder, so each holder gets its own overlay view; null
        // leaves flItemContent as inflated.
        getCoverLayout(parent)?.let {
            val flItemContent = holder.itemView.findViewById<FrameLayout>(R.id.flItemContent)
            flItemContent.addView(it)
            holder.itemView.findViewById<FrameLayout>(R.id.flItemContent).visibility = View.VISIBLE
        }
        return holder
    }

    override fun convert(helper: BaseViewHolder, item: T) {

        // The fallback is drawn again on every bind, so a recycled row may show a different
        // default background.
        val bg = ImageLoader.with(mContext)
            .fallback(roomBg[(0..4).random()])
            .placeholder(R.drawable.room_default_bg1)
        bg.into(helper.itemView.findViewById<SimpleDraweeView>(R.id.ivRoomCover))
        val img = item.roomCoverImg
        val target = helper.itemView.findViewById<SimpleDraweeView>(R.id.ivRoomCover)
        // Restores visibility, since onAnimationStop may have hidden this recycled view for an
        // earlier item.
        target.visibility = View.VISIBLE
        loadWebpGif(img, target)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full bind, which ends in convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                // Payloads are matched by their string form; any other payload is ignored. Unlike
                // convert, this path neither resets visibility nor reapplies the default
                // background.
                if (payload.toString() == "room_bg") {
                    val item = data[position]
                    val img = item.roomCoverImg
                    val target = holder.itemView.findViewById<SimpleDraweeView>(R.id.ivRoomCover)
                    loadWebpGif(img, target)
                }
            }
        }
    }


    /**
     * The default null means rows get no overlay and flItemContent keeps its layout visibility.
     */
    open fun getCoverLayout(parent: ViewGroup): View? = null


}
