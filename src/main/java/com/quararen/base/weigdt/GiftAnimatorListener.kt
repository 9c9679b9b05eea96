package com.quararen.base.weigdt

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.quararen.base.R

/**
 * After the gift animation finishes, slides the banner upward by its own height over one second.
 * When that slide ends, it hides the animation, stops and empties the marquee text, and notifies
 * the view's end listener.
 */
internal class GiftAnimatorListener(private val giftView: BigLuckGiftView) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {

    }

    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        // Animates y from 0 to minus the height, so a 300 px tall view ends at y = -300, fully
        // above its parent's top edge.
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(giftView, PropertyValuesHolder.ofFloat("y", 0f, -giftView.height.toFloat())).apply {
            duration = 1000L
        }
        objectAnimator.start()
        // The listener is added after start(), but the one-second animation only ends on a later
        // frame, so its end callback is still delivered.
        objectAnimator.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator?) {
                giftView.rootView.findViewById<LottieAnimationView>(R.id.gift_av).visibility = View.GONE
                giftView.rootView.findViewById<MarqueeTextView>(R.id.content_tv).stopScroll()
                giftView.rootView.findViewById<MarqueeTextView>(R.id.content_tv).text = ""
                giftView.rootView.findViewById<LottieAnimationView>(R.id.gift_av).clearAnimation()

                // The next showGift call is what moves the view back to y = 0.
                giftView.animRunEndListener?.onAnimRunEnd()
            }

        })
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

}
