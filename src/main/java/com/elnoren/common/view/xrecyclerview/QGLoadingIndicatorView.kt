/*
 * Draws a spinning, fading ball loading animation by handing the canvas and a shared fill paint to
 * a BallSpinFadeLoaderIndicator controller. Every constructor runs initAttributes, which reads the
 * indicator_color styled attribute, builds the paint and then creates the controller with this
 * view as its target. The animation is initialized once on the first layout pass. It is started
 * when the view is attached or shown, ended when hidden and cancelled when detached. release()
 * destroys the controller and drops the paint, after which drawing does nothing.
 */
package com.elnoren.common.view.xrecyclerview

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.quararen.base.R
import com.quararen.base.weigdt.xrecyclerview.BallSpinFadeLoaderIndicator

class QGLoadingIndicatorView : View {
    internal var mIndicatorController: BallSpinFadeLoaderIndicator? = null
    /**
     * Set on the first layout so that initAnimation runs only once; release() also sets it, so a
     * layout after release never starts the animation.
     */
    private var laidOut: Boolean = false

    internal var mPaint: Paint? = null

    internal var mIndicatorColor: Int = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIndicatorController?.handleAnimation(BaseIndicatorController.AnimStatus.START)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIndicatorController?.handleAnimation(BaseIndicatorController.AnimStatus.CANCEL)
    }

    private fun initIndicator() {
        mIndicatorController = BallSpinFadeLoaderIndicator().also {
            it.target = this
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawIndicator(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Only the first layout pass initializes the animation; later passes, such as size
        // changes, leave the running animation alone.
        if (!laidOut) {
            laidOut = true

            startAnimation()
        }
    }

    fun startAnimation() {
        mIndicatorController?.initAnimation()
    }

    /**
     * Releases the indicator controller and the paint held by the view.
     */
    fun release() {
        // Marked as laid out so that a layout arriving after release skips startAnimation.
        laidOut = true

        mIndicatorController?.let { self ->
            self.destroy()
            mIndicatorController = null
        }

        mPaint = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The preferred size is defaultSize dp on each side; at density 2.0 this is 60px before
        // the measure spec is applied.
        var width = dpToPx(defaultSize)
        var height = dpToPx(defaultSize)

        width = measureSize(width, widthMeasureSpec)
        height = measureSize(height, heightMeasureSpec)

        setMeasuredDimension(width, height)
    }

    /**
     * Changes the color of the indicator.
     */
    fun setIndicatorColor(color: Int) {
        mIndicatorColor = color
        // Needs the paint, so this may only be called before release(), which sets mPaint to null.
        mPaint!!.color = mIndicatorColor
        invalidate()
    }

    /**
     * Ends the animation when the view is hidden and starts it when the view is shown.
     */
    override fun setVisibility(v: Int) {
        // Acts only on a real change, so setting the same visibility again neither restarts nor
        // ends the animation.
        if (visibility != v) {
            super.setVisibility(v)

            mIndicatorController?.let {
                if (v == View.GONE || v == View.INVISIBLE) {
                    it.handleAnimation(BaseIndicatorController.AnimStatus.END)
                } else {
                    it.handleAnimation(BaseIndicatorController.AnimStatus.START)
                }
            }
        }
    }

    constructor(context: Context) : super(context) {
        initAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        initAttributes(attrs, defStyleAttr)
    }

    @TargetApi(21)
    constructor(
            context: Context,
            attrs: AttributeSet,
            defStyleAttr: Int,
            defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttributes(attrs, defStyleAttr)
    }

    /**
     * With EXACTLY, the spec size wins; with AT_MOST, the default is capped, so a default of 60
     * with a limit of 40 gives 40; with UNSPECIFIED, the default is kept.
     */
    private fun measureSize(defaultSize: Int, measureSpec: Int): Int {
        var result = defaultSize
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize)
        }
        return result
    }

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.QGLoadingIndicatorView
        )
        mIndicatorColor =
            array.getColor(
                R.styleable.QGLoadingIndicatorView_indicator_color,
                -0x10000
            )
        array.recycle()

        mPaint = Paint().also {
            it.color = mIndicatorColor
            it.style = Paint.Style.FILL
            it.isAntiAlias = true
        }

        // The controller is created only after the paint exists, and release clears the controller
        // before the paint, so a non-null controller always comes with a paint.
        initIndicator()
    }

    fun drawIndicator(canvas: Canvas) {
        // The safe call skips evaluating mPaint!! when the controller is null, so drawing after
        // release does nothing instead of throwing.
        mIndicatorController?.draw(canvas, mPaint!!)
    }

    private fun dpToPx(dp: Int): Int {
        // The dp value is scaled by the full density and then cut to an integer, e.g. density 2.75
        // turns 30dp into 82px.
        return (context.resources.displayMetrics.density * dp).toInt()
    }

    companion object {
        /**
         * The side length in dp that onMeasure prefers when the parent allows it.
         */
        val defaultSize = 30
    }
}
