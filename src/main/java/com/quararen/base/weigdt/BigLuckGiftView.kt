/*
 * Shows a one-shot "big luck gift" Lottie banner for one gift message and lets the user tap it to
 * join the sender's room. showGift stores the message in giftMsg, moves the view back to y = 0 and
 * starts loading the animation. Loading the composition fires GiftLoadedListener, which reads
 * giftMsg to fill the avatar and gift image slots through loadImage and to set the marquee text.
 * When the animation ends, GiftAnimatorListener slides the view out and calls animRunEndListener.
 * GiftClickListener also reads giftMsg, so giftMsg, rootView and animRunEndListener are the state
 * shared with the three listeners.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.quararen.base.R
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.utils.ImgUtil
import java.util.HashMap

class BigLuckGiftView : FrameLayout {

    /**
     * Null until showGift runs; while it is null, both loading and clicking do nothing.
     */
    internal var giftMsg: MsgGiftMsg? = null
    internal var animRunEndListener: AnimRunEndListener? = null
    /**
     * View.inflate with this as root attaches the layout and returns the root, so rootView is this
     * view itself.
     */
    internal lateinit var rootView: View

    /**
     * Each of the three constructors inflates the layout and attaches the same three listeners, so
     * a change to the wiring must be made in all three.
     */
    constructor(context: Context) : super(context) {
        rootView = View.inflate(getContext(), R.layout.base_big_luck_gift_view, this)

        rootView.findViewById<LottieAnimationView>(R.id.gift_av).addAnimatorListener(
                GiftAnimatorListener(this)
        )
        rootView.findViewById<LottieAnimationView>(R.id.gift_av).addLottieOnCompositionLoadedListener(
                GiftLoadedListener(this)
        )

        findCachedView(R.id.gift_av)!!.setOnClickListener(
                GiftClickListener(this))

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        rootView = View.inflate(getContext(), R.layout.base_big_luck_gift_view, this)

        rootView.findViewById<LottieAnimationView>(R.id.gift_av).addAnimatorListener(
                GiftAnimatorListener(this)
        )
        rootView.findViewById<LottieAnimationView>(R.id.gift_av).addLottieOnCompositionLoadedListener(
                GiftLoadedListener(this)
        )

        findCachedView(R.id.gift_av)!!.setOnClickListener(
                GiftClickListener(this))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        rootView = View.inflate(getContext(), R.layout.base_big_luck_gift_view, this)

        rootView.findViewById<LottieAnimationView>(R.id.gift_av).addAnimatorListener(
                GiftAnimatorListener(this)
        )
        rootView.findViewById<LottieAnimationView>(R.id.gift_av).addLottieOnCompositionLoadedListener(
                GiftLoadedListener(this)
        )

        findCachedView(R.id.gift_av)!!.setOnClickListener(
                GiftClickListener(this))
    }


    fun showGift(bean: MsgGiftMsg) {
        giftMsg = bean
        // The exit animation leaves y at minus the view height, so y is reset here before a new
        // gift is shown.
        y = 0f

        rootView.findViewById<LottieAnimationView>(R.id.gift_av).visibility = View.VISIBLE
        // Once the composition loads, GiftLoadedListener fires and replaces image slots in this
        // same view.
        ImgUtil.loadLottieAnim(rootView.findViewById(R.id.gift_av), "big_luck_gift.json", "gift/bigLuckGift/images")
    }

    fun setOnAnimRunEndListener(listener: AnimRunEndListener) {
        animRunEndListener = listener
    }

    fun isPlaying(): Boolean {
        return rootView.findViewById<LottieAnimationView>(R.id.gift_av).isAnimating
    }

    /**
     * Fetches imageUrl as a bitmap, center-crops and then circle-crops it at radius by radius
     * pixels, for example 112 gives a 112x112 circle, and hands it to ReplaceImgTarget for the
     * image slot named key.
     */
    internal fun loadImage(key: String, imageUrl: String?, animationView: LottieAnimationView?, radius: Int) {
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .transforms(CenterCrop(), CircleCrop())
                .override(radius, radius)
                .into(ReplaceImgTarget(animationView, key))
    }

    interface AnimRunEndListener {
        fun onAnimRunEnd()
    }

    private var viewCache: HashMap<Int, View?>?= null

    /**
     * Creates the map on first use. A lookup that finds no view stores null, and because the check
     * below is for null, such ids are looked up again on every call.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
