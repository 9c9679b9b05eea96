/*
 * Shows one of eight mic-number images in an ImageView after two seconds, then hides the view one
 * second later.
 */
package com.quararen.living.util

import android.os.Handler
import android.view.View
import android.widget.ImageView

import com.quararen.living.R

object MicNumberUtil {
    private val micNumberImages = intArrayOf(
        R.drawable.chatting_mic_number_1,
        R.drawable.chatting_mic_number_2,
        R.drawable.chatting_mic_number_3,
        R.drawable.chatting_mic_number_4,
        R.drawable.chatting_mic_number_5,
        R.drawable.chatting_mic_number_6,
        R.drawable.chatting_mic_number_7,
        R.drawable.chatting_mic_number_8
    )

    fun getMicNumberImages(): IntArray {
        return micNumberImages
    }

    fun showMicNumber(view: ImageView, value: Int) {
        // Handler() needs the calling thread to have a Looper.
        Handler().postDelayed({
            // value is a zero-based index 0–7, so value 0 shows chatting_mic_number_1; anything
            // outside throws when this runnable runs.
            view.setImageResource(getMicNumberImages()[value])
            Handler().postDelayed({
                if (view != null) {
                    view.visibility = View.GONE
                }
            }, 1000)
        }, 2000)
    }
}
