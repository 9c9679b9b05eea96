/*
 * Pairs a SeekBar capped at 100 with a TextView placed before it that shows indicatorProgress. The
 * bar never updates the text itself, so callers call updateIndicator from the listener they pass
 * in.
 */
package com.quararen.beautyui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

/**
 * A 0..100 slider with the value shown beside it.
 */
class IndicatorSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val indicator = TextView(context)
    val seekBar = SeekBar(context).apply { max = 100 }

    var indicatorProgress: Int = 0
        set(value) {
            field = value
            indicator.text = value.toString()
        }

    init {
        addView(indicator)
        // Zero width with weight 1 gives the bar all the width the text leaves.
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // Goes through the setter so the text shows 0 from the start.
        indicatorProgress = 0
    }

    fun updateIndicator(progress: Int) {
        indicatorProgress = progress
    }

    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(listener)
    }
}
