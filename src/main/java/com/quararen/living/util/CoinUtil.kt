/*
 * Reveals one of two coin-face images in an ImageView after a two-second delay, then hides that
 * view a second later.
 */
package com.quararen.living.util

import android.os.Handler
import android.view.View
import android.widget.ImageView

import com.quararen.living.R

object CoinUtil {
    private val coinImages = intArrayOf(
        R.drawable.chatting_coin_f,
        R.drawable.chatting_coin_z
    )

    fun getCoinImages(): IntArray {
        return coinImages
    }

    fun showCoin(view: ImageView, value: Int) {
        // Handler() binds to the calling thread's Looper; value must be 0 or 1, or the delayed
        // indexing throws.
        Handler().postDelayed({
            view.setImageResource(getCoinImages()[value])
            Handler().postDelayed({
                if (view != null) {
                    view.visibility = View.GONE
                }
            }, 1000)
        }, 2000)
    }
}
