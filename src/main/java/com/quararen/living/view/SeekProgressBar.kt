/*
 * Lets a caller follow a SeekBar's progress through a single-method listener.
 */
package com.quararen.living.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/** A SeekBar that reports each progress change to its ProgressListen. */
class SeekProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SeekBar(context, attrs) {

    interface ProgressListen {
        fun onProgress(seek: Int)
    }

    fun setProgressListener(listener: ProgressListen?) {
        // Replaces any earlier seek-bar listener; with a null listener, the bar still gets one
        // that does nothing.
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Fires for progress set in code as well as for drags, since fromUser is not
                // checked.
                listener?.onProgress(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }
}
