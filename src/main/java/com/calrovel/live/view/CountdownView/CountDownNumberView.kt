/*
 * Shows a seconds countdown in a centered text view by running a ValueAnimator from seconds down
 * to 0 over seconds times 1000 ms, and rewrites the text on each animation update. When the
 * animation ends, the finish listener is called if noticeFinish is set, and the countingDown flag
 * is cleared. The flag is set by startCountdown and resumeCountdown and cleared by the pause and
 * cancel calls, so it only reflects the calls made. releaseAnimator drops the animator and its
 * listeners, and a later startCountdown builds a new one.
 */
package com.calrovel.live.view.CountdownView

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * 倒计时View
 */
@SuppressLint("SetTextI18n")
class CountDownNumberView : AppCompatTextView {
    private var animator: ValueAnimator? = null
    private var countingDown = false
    private var finishListener: OnCountDownFinishListener? = null

    private var lastValue = 0
    /**
     * Length of the countdown; with the default 3 the animator runs from 3 to 0 over 3000 ms, and
     * the initial text already shows 3s.
     */
    private var seconds = 3
    private var noticeFinish = false

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        text = "倒计时\n${seconds}s"
        textAlignment = TEXT_ALIGNMENT_CENTER
        gravity = Gravity.CENTER
        initAnimator()
        // Set after initAnimator, so by default the finish listener is called when the countdown
        // ends.
        noticeFinish = true
    }

    private fun initAnimator() {
        animator =
            ValueAnimator.ofInt(seconds, 0).setDuration((seconds * 1000).toLong())
        animator!!.run {
            repeatCount = 0
            addUpdateListener {
                val animatedValue = it.animatedValue as Int
                // Values above 0 show the remaining seconds; the final value 0 shows the
                // tap-to-skip prompt instead of 0s.
                if (animatedValue > 0) {
                    text = "倒计时\n${animatedValue}s"
                } else {
                    text = "点击\n跳过"
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // Android also calls onAnimationEnd after cancel(), so cancelCountdown reaches the
                // finish listener too unless setNoticeFinish(false) was called first.
                override fun onAnimationEnd(animation: Animator?) {
                    if (isNoticeFinish()) {
                        finishListener?.onCountDownFinish()
                    }
                    setCountDowning(false)
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
        }
    }

    fun isCountingDown() = countingDown

    fun setCountDowning(countDowning: Boolean) {
        this.countingDown = countDowning
    }

    fun isNoticeFinish() = noticeFinish

    fun setNoticeFinish(noticeFinish: Boolean) {
        this.noticeFinish = noticeFinish
    }

    fun setAddCountDownListener(listener: OnCountDownFinishListener) {
        this.finishListener = listener
    }

    /**
     * @apiNote 直接开始倒计时
     */
    fun startCountdown() {
        // The animator is null only after releaseAnimator, so a released view can be started
        // again.
        if (animator == null) {
            initAnimator()
        }
        // Calling start() on an animator that is already running restarts it from the full count.
        animator?.start()
        countingDown = true
    }

    /**
     * @apiNote 暂停倒计时, 可随时恢复
     */
    fun pauseCountdown() {
        countingDown = false
        // pause() keeps the current animated value, so resumeCountdown continues from where it
        // stopped rather than from the start.
        animator?.pause()
    }

    fun resumeCountdown() {
        countingDown = true
        animator?.resume()
    }

    /**
     * @apiNote 取消倒计时, 如果恢复，重新执行开始倒计时
     */
    fun cancelCountdown() {
        countingDown = false
        animator?.cancel()
    }

    /**
     * Clears both kinds of listener before dropping the reference, so a running or paused animator
     * no longer touches this view's text or calls the finish listener.
     */
    fun releaseAnimator() {
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator = null
    }

    interface OnCountDownFinishListener {
        /**
         * @apiNote 倒计时结束事件回调
         */
        fun onCountDownFinish()
    }

}
