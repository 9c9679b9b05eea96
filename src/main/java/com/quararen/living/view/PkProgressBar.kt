/*
 * Draws a slanted, trapezoid-shaped PK score bar: a translucent gradient track, a solid fill sized
 * by progress/maxProgress, and a text value. processType comes from XML and picks the layout: 0
 * fills from the left in pink, any other value fills from the right in blue. The three property
 * setters call invalidate, so assigning them schedules a redraw. onMeasure stores the width that
 * onDraw then uses to rebuild both paths and the shader on every frame.
 */
package com.quararen.living.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.quararen.base.ext.dp2px
import com.quararen.living.R

class PkProgressBar : View {
    /**
     * Divisor of progress in onDraw; the XML default is 100.
     */
    var maxProgress: Float = 0F
        set(value) {
            field = value
            invalidate()
        }

    var progress: Float = 0F
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Spec width from onMeasure; it sets the gradient span and the fill scale.
     */
    var processBarWidth: Int = 0

    var processBarHeight: Int = 0
    /**
     * Rounds the path corners with a 7dp radius; both the track and fill paints share it.
     */
    val corEffect = CornerPathEffect(dp2px(7))
    /**
     * Horizontal offset between the top and bottom edges that gives the bar its slant.
     */
    private val slant = dp2px(10)

    var processText: String = "0"
        set(value) {
            field = value
            invalidate()
        }

    private val trapezoidPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val trapezoidPath = Path()

    val progressTrapezoidPath = Path()
    /**
     * Set only from the XML attribute, so the direction cannot change after inflation.
     */
    private var processType: Int

    /**
     * The only constructor needs attributes, so the view can be created only from XML. Defaults
     * are max 100, progress 0, type 0. The typed array is recycled once all three are read.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val type = context.obtainStyledAttributes(attributeSet, R.styleable.processBarView)
        maxProgress = type.getInteger(R.styleable.processBarView_progress_maxvalue, 100).toFloat()
        progress = type.getInteger(R.styleable.processBarView_processvalue, 0).toFloat()
        processType = type.getInteger(R.styleable.processBarView_processtype, 0)

        type.recycle()

        trapezoidPaint?.apply {
            pathEffect = corEffect
            style = Paint.Style.FILL_AND_STROKE
            isDither = true
            strokeWidth = 5f
            // An alpha of 80 out of 255 keeps the track translucent, even after a shader is set.
            alpha = 80
        }

        progressPaint?.apply {
            pathEffect = corEffect
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 5f
            isDither = true
        }
        textPaint?.apply {
            isAntiAlias = true
            color = resources.getColor(R.color.white)
            textSize = dp2px(18).toFloat()
            var temp = Typeface.createFromAsset(context.assets, "fonts/DINCond-Bold.otf")
            temp?.apply {
                typeface = this
            }
        }
    }

    /**
     * Centers the text vertically. Example: height 40, top -20, bottom 5 gives textHeight 25, so
     * (40+25)/2 - 5 = 27 with integer division.
     */
    private fun calculateBaseline(paint: Paint): Int {
        var fontMetrics = paint.fontMetricsInt
        var textHeight = (fontMetrics.bottom - fontMetrics.top)
        var centerX = textHeight / 2
        val baseline = (this.measuredHeight + textHeight) / 2 - fontMetrics.bottom
        return baseline
    }

    /**
     * The gradient runs horizontally from the first colour at x=0 to the second at
     * processBarWidth. CLAMP repeats the end colours beyond that span.
     */
    private fun setGradientType(processtype: Int) {
        val gradient: LinearGradient
        when (processtype) {
            0 -> {
                /**
                 * PK为左右结构
                 */
                gradient = LinearGradient(0f, 0f, processBarWidth.toFloat(), 0f, resources.getColor(R.color.color_FF348D), resources.getColor(R.color.color_33FF348D), Shader.TileMode.CLAMP)
            }

            else -> {
                /**
                 * PK为左右结构
                 */
                gradient = LinearGradient(0f, 0f, processBarWidth.toFloat(), 0f, resources.getColor(R.color.color_33292CFF), resources.getColor(R.color.color_292CFF), Shader.TileMode.CLAMP)
            }
        }
        trapezoidPaint.shader = gradient
    }

    /**
     * Picks a colour resource id by type, then resolves it to an ARGB value for the fill paint.
     */
    private fun setProgressBarColor(processtype: Int) {
        var color = when (processtype) {
            0 -> {
                /**
                 * PK为左右结构
                 */
                R.color.color_F826AB
            }
            else -> {
                /**
                 * PK为左右结构
                 */
                R.color.color_292CFF
            }
        }
        progressPaint.color = resources.getColor(color)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The paths are members, so reset clears the previous frame's segments before new ones are
        // added.
        trapezoidPath.reset()
        progressTrapezoidPath.reset()
        setGradientType(processType)

        setProgressBarColor(processType)
        // The fill is scaled to width minus slant, so the slanted top edge ends inside the bar.
        // Example: progress 30 of 100, width 310px, slant 30px gives 0.3 × 280 = 84px.
        val gradientXPos = progress / maxProgress * (processBarWidth - slant)

        // Zero progress still draws a 0.5dp sliver instead of an empty path.
        val validPoint = if (gradientXPos == 0f) dp2px(0.5f) else gradientXPos

        // Type 0 leans right. The track top runs slant..width and its bottom 0..width-slant. The
        // fill is anchored at the left, from slant to slant+p on top and 0 to p at the bottom.
        if (processType == 0) {
            trapezoidPath?.apply {
                moveTo(slant.toFloat(), 0f)
                lineTo(measuredWidth.toFloat(), 0f)
                lineTo((measuredWidth - slant.toFloat()), measuredHeight.toFloat())
                lineTo(0f, measuredHeight.toFloat())
                close()
            }

            progressTrapezoidPath?.apply {
                moveTo(slant.toFloat(), 0f)
                lineTo(slant.toFloat() + validPoint, 0f)
                lineTo(validPoint.toFloat(), measuredHeight.toFloat())
                lineTo(0f, measuredHeight.toFloat())
                close()
            }
        } else {
            // Mirrored shape: the track top runs 0..width-slant and its bottom slant..width. The
            // fill is anchored at the right edge and grows leftward by p.
            trapezoidPath?.apply {
                moveTo(0f, 0f)
                lineTo(measuredWidth - slant.toFloat(), 0f)
                lineTo(measuredWidth.toFloat(), measuredHeight.toFloat())
                lineTo(slant.toFloat(), measuredHeight.toFloat())
                close()
            }

            progressTrapezoidPath?.apply {
                moveTo(processBarWidth - slant.toFloat(), 0f)
                lineTo(processBarWidth - slant.toFloat() - validPoint, 0f)
                lineTo(processBarWidth.toFloat() - validPoint, measuredHeight.toFloat())
                lineTo(processBarWidth.toFloat(), measuredHeight.toFloat())
                close()
            }
        }

        // Type 0 starts the text 15dp from the left. Otherwise the text is right-aligned, 15dp
        // from the right edge, using its measured bounds width.
        val tempWidth = if (processType == 0) dp2px(15).toFloat() else measuredWidth.toFloat() - dp2px(15) - measureText(processText).width()
        // Draw order is the track, then the fill over it, then the text on top.
        canvas?.drawPath(trapezoidPath, trapezoidPaint)
        canvas?.drawPath(progressTrapezoidPath, progressPaint)
        canvas?.drawText(processText, tempWidth, calculateBaseline(textPaint).toFloat(), textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // These are spec sizes; under wrap_content they are the parent's limit, not necessarily
        // the final measured size.
        processBarHeight = MeasureSpec.getSize(heightMeasureSpec)
        processBarWidth = MeasureSpec.getSize(widthMeasureSpec)
    }

    /**
     * Returns the tight pixel bounds of the whole string in a new Rect on each call.
     */
    private fun measureText(str: String): Rect {
        Rect().apply {
            val textLength = str.length
            textPaint.getTextBounds(str, 0, textLength, this)
            return this
        }
    }
}
