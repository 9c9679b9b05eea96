/*
 * Builds its sliders in onCreateView from the option indices given to setFilterEnables, so that
 * list must be set before the view is created. seekBars keeps the bars in the same order as
 * filterEnables, which is how reset matches index i to its bar. A drag and a reset both go through
 * apply, so BeautifyManager's params and the renderer get the same value.
 */
package com.quararen.beautyui.page.adj

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.quararen.beautify.BeautifyManager
import com.quararen.beautyui.IndicatorSeekBar

/**
 * A page of beauty sliders, one per enabled option (a BeautifyFaceAction index): moving one sets
 * that beauty param (progress / 100) on the display and in BeautifyManager's params.
 */
open class BeautyPage(val compatStandardMode: Boolean = false) : Fragment() {

    private var filterEnables: List<Int> = emptyList()
    private val seekBars = arrayListOf<IndicatorSeekBar>()

    fun setFilterEnables(filters: List<Int>) {
        filterEnables = filters
    }

    private fun apply(filter: Int, progress: Int) {
        // Params hold 0..1 while the bar runs 0..100: progress 35 stores 0.35.
        BeautifyManager.getBeautyParams()[filter] = progress / 100f
        // With no displayRenderer only the stored param changes, and that stored value is what a
        // newly built page starts from.
        BeautifyManager.displayRenderer?.setBeautyParam(filter, progress / 100f)
    }

    /** Puts every enabled option back to its default. */
    open fun reset() {
        filterEnables.forEachIndexed { i, filter ->
            val progress = (BeautifyManager.defaultParams[filter] * 100).toInt()
            apply(filter, progress)
            // getOrNull skips options whose bar does not exist, as before the view is built. When
            // the value changes, setting progress also fires the bar's listener, which updates the
            // label and applies the value once more.
            seekBars.getOrNull(i)?.seekBar?.progress = progress
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // A recreated view starts with a fresh list, so reset does not reach bars from an old
        // view.
        seekBars.clear()
        val params = BeautifyManager.getBeautyParams()
        filterEnables.forEach { filter ->
            val bar = IndicatorSeekBar(requireContext())
            val progress = (params[filter] * 100).toInt()
            bar.seekBar.progress = progress
            // Called directly because the progress is set before the listener is attached, so no
            // change callback updates the label.
            bar.updateIndicator(progress)
            bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    bar.updateIndicator(progress)
                    apply(filter, progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            seekBars.add(bar)
            layout.addView(bar)
        }
        return layout
    }
}
