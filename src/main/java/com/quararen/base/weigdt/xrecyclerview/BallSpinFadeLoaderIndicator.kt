/*
 * Draws a ring of dots whose size and opacity pulse out of step. createAnimators builds and starts
 * two looping animators per dot, 16 in all. One writes that dot's scale and the other its alpha
 * into the shared arrays, and each update calls postInvalidate. draw then reads those arrays to
 * place, shrink and tint each dot. The per-dot start delay alone makes the pulse travel around the
 * ring.
 */
package com.quararen.base.weigdt.xrecyclerview

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import com.elnoren.common.view.xrecyclerview.BaseIndicatorController

/**
 * Eight balls on a circle; each shrinks and fades in turn, so the fading runs around the ring.
 */
class BallSpinFadeLoaderIndicator : BaseIndicatorController() {

    /**
     * Per-ball state shared by the animator listeners and draw, indexed by ball; 1 and 255 keep
     * every ball full size and opaque until its animator first runs.
     */
    private val scales = FloatArray(BALL_COUNT) { 1f }
    private val alphas = IntArray(BALL_COUNT) { 255 }

    override fun draw(canvas: Canvas, paint: Paint) {
        // The ring of ball centres is pulled in by one radius so every ball stays inside the view:
        // for 100x80, radius is 8 and ring is 32, so a ball reaches at most 40 from the centre,
        // half of 80.
        val radius = Math.min(width, height) / 10f
        val ring = Math.min(width, height) / 2f - radius
        for (i in 0 until BALL_COUNT) {
            // Balls sit an eighth of a turn apart, 45 degrees, starting at the right; since screen
            // y grows downward, increasing i goes clockwise.
            val angle = Math.PI * 2 * i / BALL_COUNT
            canvas.save()
            canvas.translate(
                (width / 2f + ring * Math.cos(angle)).toFloat(),
                (height / 2f + ring * Math.sin(angle)).toFloat()
            )
            // Scaling after the translate shrinks the ball about its own centre, not the view's
            // corner.
            canvas.scale(scales[i], scales[i])
            paint.alpha = alphas[i]
            canvas.drawCircle(0f, 0f, radius, paint)
            // Restoring undoes this ball's translate and scale so they do not add up over the next
            // ball.
            canvas.restore()
        }
    }

    override fun createAnimators(): MutableList<Animator> {
        val animators = mutableListOf<Animator>()
        for (i in 0 until BALL_COUNT) {
            // Delays step by an eighth of the period: 0, 125, and so on up to 875 ms. The start
            // delay applies only before the first run, so the repeats keep these offsets.
            val delay = i * DURATION / BALL_COUNT
            val scale = ValueAnimator.ofFloat(1f, 0.4f, 1f)
            scale.duration = DURATION
            scale.repeatCount = ValueAnimator.INFINITE
            scale.startDelay = delay
            scale.addUpdateListener {
                scales[i] = it.animatedValue as Float
                postInvalidate()
            }
            scale.start()
            val alpha = ValueAnimator.ofInt(255, 77, 255)
            alpha.duration = DURATION
            alpha.repeatCount = ValueAnimator.INFINITE
            alpha.startDelay = delay
            alpha.addUpdateListener {
                alphas[i] = it.animatedValue as Int
                postInvalidate()
            }
            alpha.start()
            animators.add(scale)
            animators.add(alpha)
        }
        return animators
    }

    companion object {
        private const val BALL_COUNT = 8
        private const val DURATION = 1000L
    }
}
