/*
 * Full-height, non-cancelable dialog that shows a bitmap and, after a second, animates its content
 * into the position of another view before closing itself. Callers set bitmapProvider and
 * viewProvider before the dialog builds its view; init fills the image and onViewCreated schedules
 * the shrink, which dismisses the dialog when the animation ends.
 */
package com.calrovel.live.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import kotlinx.android.synthetic.main.dialog_shot_room.*

class ShotRoomDialog : BaseDialogFragment(){

    init {
        applyGravityStyle(GravityEnum.HeightFullScreen)
        applyCancelable(false)
    }
    // Both providers are called once with Unit; leaving either null skips that step.
    var bitmapProvider:( (Unit) -> Bitmap?)? = null

    var viewProvider:( (Unit) -> View?)? = null

    override fun getViewLayoutId() = R.layout.dialog_shot_room

    override fun init() {
        bitmapProvider?.invoke(Unit)?.apply {
            ivShowImg.setImageBitmap(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a target view the dialog stays open, since only the animation dismisses it and
        // it cannot be cancelled.
        val targetView = viewProvider?.invoke(Unit)
        if(targetView!=null){
            ivShowImg.postDelayed(
                { shrinkTo(targetView) },
                1000L  // 延迟的时间
            )
        }
    }

    // Moves, shrinks and fades the content toward the target view, then dismisses
    private fun shrinkTo(target: View) {
        val targetLocation = IntArray(2)
        target.getLocationOnScreen(targetLocation)
        val contentLocation = IntArray(2)
        flIvContent.getLocationOnScreen(contentLocation)
        // Offset between the two views' top-left corners on screen; content at (100, 400) and a
        // target at (20, 60) gives dx -80 and dy -340.
        val dx = targetLocation[0] - contentLocation[0]
        val dy = targetLocation[1] - contentLocation[1]
        val translate = TranslateAnimation(0f, dx.toFloat(), 0f, dy.toFloat())
        // Scaling pivots at the content's top-left corner by default, so that corner follows the
        // translation to the target.
        val scale = ScaleAnimation(1f, 0.1f, 1f, 0.1f)
        val alpha = AlphaAnimation(1f, 0f)
        val set = AnimationSet(true)
        translate.duration = 1000L
        scale.duration = 1000L
        alpha.duration = 1000L
        set.addAnimation(scale)
        set.addAnimation(translate)
        set.addAnimation(alpha)
        set.duration = 1000L
        flIvContent.startAnimation(set)
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationStart(animation: Animation?) {}
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }




}
