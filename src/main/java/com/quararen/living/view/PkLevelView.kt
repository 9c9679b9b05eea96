/*
 * Shows a side's PK level as an icon plus a text label, inside one layout that is inflated lazily
 * and added as this frame's only child. Callers then change that single inflated tree. updateLevel
 * sets "LV<n>", aligns the label left or right by side, and picks a red or blue icon for levels 0
 * to 5. setPkImage and setPkText overwrite the same icon and label, so whichever call runs last
 * decides what is shown.
 */
package com.quararen.living.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R

class PkLevelView : FrameLayout {

    /**
     * Inflating with a null root drops the XML root's layout attributes, so addView gives the
     * child FrameLayout's default params instead.
     */
    private val viewLazy = lazy { LayoutInflater.from(context).inflate(R.layout.layout_room_pk_level, null) }

    /**
     * The first read, in either constructor, triggers inflation; context is already set because
     * the super constructor has run.
     */
    val view: View by viewLazy

    constructor(context: Context) : super(context) {
        addView(view)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(view)
    }

    /**
     * Side 0 selects the red icons and left alignment; any other value selects blue and right. A
     * level outside 0..5, such as 7, still shows "LV7" but leaves the previous icon in place.
     */
    fun updateLevel(side: Int, level: Int) {
        view.findViewById<TextView>(R.id.tv_pk_level).text = "LV${level}"
        if (side == 0) {
            (LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
                // A fresh params object replaces the label's XML params, so any margins set on it
                // in the layout are lost after the first call.
                gravity = Gravity.LEFT
                view.findViewById<TextView>(R.id.tv_pk_level).layoutParams = this
            }
            // Levels are matched exactly; negative or larger values fall through without changing
            // the image.
            when (level) {
                0 -> view.findViewById<ImageView>(R.id.iv_pk_level).setImageResource(R.drawable.red_arms0)
                1 -> view.findViewById<ImageView>(R.id.iv_pk_level).setImageResource(R.drawable.red_arms1)
                2 -> view.findViewById<ImageView>(R.id.iv_pk_level).setImageResource(R.drawable.red_arms2)
                3 -> view.findViewById<ImageView>(R.id.iv_pk_level).setImageResource(R.drawable.red_arms3)
                4 -> view.findViewById<ImageView>(R.id.iv_pk_level).setImageResource(R.drawable.red_arms4)
                5 -> view.findViewById<ImageView>(R.id.iv_pk_level).setImageResource(R.drawable.red_arms5)
            }
        } else {
            (LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
                gravity = Gravity.RIGHT
                view.findViewById<TextView>(R.id.tv_pk_level).layoutParams = this
            }
            when (level) {
                0 -> view.findViewById<ImageView>(R.id.iv_pk_level).setImageResource(R.drawable.blue_arms0)
                1 -> view.findViewById<ImageView>(R.id.iv_pk_level).setImageResource(R.drawable.blue_arms1)
                2 -> view.findViewById<ImageView>(R.id.iv_pk_level).setImageResource(R.drawable.blue_arms2)
                3 -> view.findViewById<ImageView>(R.id.iv_pk_level).setImageResource(R.drawable.blue_arms3)
                4 -> view.findViewById<ImageView>(R.id.iv_pk_level).setImageResource(R.drawable.blue_arms4)
                5 -> view.findViewById<ImageView>(R.id.iv_pk_level).setImageResource(R.drawable.blue_arms5)
            }
        }
    }

    /**
     * Loads into the same ImageView that updateLevel sets, so a later updateLevel with a level
     * from 0 to 5 replaces the loaded image.
     */
    fun setPkImage(imgUrl: String) {
        ImgUtil.loadImage(context, imgUrl, view.findViewById<ImageView>(R.id.iv_pk_level))
    }

    /**
     * Replaces the "LV" text; a later updateLevel overwrites it again.
     */
    fun setPkText(level: String) {
        view.findViewById<TextView>(R.id.tv_pk_level).text = level
    }

}
