package com.galmeto.base.utils

import android.view.View
import android.widget.TextView
import com.galmeto.base.R

/** Level badges: the wealth-level badge behind a level number. */
object WidgetBgUtils {

    /** The level text on the "my level" page, on the wealth badge. */
    @JvmStatic
    fun setMinelLevelBg(textView: TextView, level: Int) {
        textView.setBackgroundResource(R.drawable.base_bg_level_wealth)
        textView.text = level.toString()
    }

    /** A user card's level: the badge behind [levelView], the number in [textView]. */
    @JvmStatic
    fun setBigLevelBg(levelView: View, textView: TextView, level: Int) {
        levelView.setBackgroundResource(R.drawable.base_bg_level_wealth)
        textView.text = level.toString()
    }
}
