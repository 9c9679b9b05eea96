/*
 * Shows a looping Lottie animation for a PK level on either the blue or the red side. Each setter
 * maps levels 1 to 5 to a matching json file and image folder, loads them through ImgUtil and
 * makes the view visible. Any other level clears the image, cancels the animation and hides the
 * view. Both setters then turn looping on whatever the level, while reset hides the view without
 * touching the loop setting.
 */
package com.quararen.living.pk

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.quararen.base.utils.ImgUtil

class PkLevelLottieView : LottieAnimationView {

    /**
     * This is the only constructor and it needs an AttributeSet, so the view can be built from a
     * layout but not from a Context alone.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }


    fun setBluePkLevel(level: Int) {
        // The level is matched as given: 0, negative values and values above 5 all take the else
        // branch, so level 6 hides the view.
        when (level) {

            1 -> {
                setVisibility(View.VISIBLE)
                ImgUtil.getInstance()
                    .loadLottie(this, "blue_arms1.json", "pk/levelArms/blue_arms1images")
            }
            2 -> {
                setVisibility(View.VISIBLE)
                ImgUtil.getInstance()
                    .loadLottie(this, "blue_arms2.json", "pk/levelArms/blue_arms2images")
            }
            3 -> {
                setVisibility(View.VISIBLE)
                ImgUtil.getInstance()
                    .loadLottie(this, "blue_arms3.json", "pk/levelArms/blue_arms3images")
            }
            4 -> {
                setVisibility(View.VISIBLE)
                ImgUtil.getInstance()
                    .loadLottie(this, "blue_arms4.json", "pk/levelArms/blue_arms4images")
            }
            5 -> {
                setVisibility(View.VISIBLE)
                ImgUtil.getInstance()
                    .loadLottie(this, "blue_arms5.json", "pk/levelArms/blue_arms5images")
            }
            else -> {
                setImageDrawable(null)
                cancelAnimation()
                // GONE takes the view out of layout until a level from 1 to 5 is set again.
                setVisibility(View.GONE)
            }
        }

        // This runs after every branch, including the hidden one, so whichever animation loads
        // next is set to loop.
        loop(true)

    }

    /**
     * Mirrors setBluePkLevel, differing only in the red file and folder names.
     */
    fun setRedPkLevel(level: Int) {
        when (level) {

            1 -> {
                setVisibility(View.VISIBLE)
                ImgUtil.getInstance()
                    .loadLottie(this, "red_arms1.json", "pk/levelArms/red_arms1images")
            }
            2 -> {
                setVisibility(View.VISIBLE)
                ImgUtil.getInstance()
                    .loadLottie(this, "red_arms2.json", "pk/levelArms/red_arms2images")
            }
            3 -> {
                setVisibility(View.VISIBLE)
                ImgUtil.getInstance()
                    .loadLottie(this, "red_arms3.json", "pk/levelArms/red_arms3images")
            }
            4 -> {
                setVisibility(View.VISIBLE)
                ImgUtil.getInstance()
                    .loadLottie(this, "red_arms4.json", "pk/levelArms/red_arms4images")
            }
            5 -> {
                setVisibility(View.VISIBLE)
                ImgUtil.getInstance()
                    .loadLottie(this, "red_arms5.json", "pk/levelArms/red_arms5images")
            }
            else -> {
                setImageDrawable(null)
                cancelAnimation()
                setVisibility(View.GONE)
            }
        }

        loop(true)
    }

    /**
     * Same steps as the out-of-range branch, but without the loop(true) call.
     */
    fun reset() {
        setImageDrawable(null)
        cancelAnimation()
        setVisibility(View.GONE)
    }
}
