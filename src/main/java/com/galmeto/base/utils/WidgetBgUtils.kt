package com.galmeto.base.utils

import android.view.View
import android.widget.TextView
import com.galmeto.base.R

/** Level badges: the badge background behind the user's level and its "Lv.N" text. */
object WidgetBgUtils {

    /** The large badge of a user card: background on the container, the level in its text. */
    @JvmStatic
    fun setBigLevelBg(bg: View, levelText: TextView, level: Int) {
        bg.setBackgroundResource(R.drawable.base_bg_level_wealth)
        levelText.text = "Lv.$level"
    }

    /** The level badge of the "my level" page, drawn on the text itself. */
    @JvmStatic
    fun setMinelLevelBg(levelText: TextView, level: Int) {
        levelText.setBackgroundResource(R.drawable.base_bg_level_wealth)
        levelText.text = "Lv.$level"
    }
}
