/*
 * Shows a three-digit game result as a row of orange, green and red digit images beside a game
 * icon. Two seconds after showGameNumber is called, the ImageView switches to the icon and a
 * horizontal LinearLayout of three digit images is added to the ConstraintLayout parent, centred
 * horizontally near the icon's bottom. One second later the icon is hidden and the row removed.
 */
package com.quararen.living.util

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.quararen.living.R
import com.scwang.smartrefresh.layout.util.DensityUtil

object GameNumberUtil {
    /**
     * Each table holds digits 1–6 at indexes 0–5; the getters return these same arrays, so a
     * caller changing one alters later results.
     */
    private val orangeNumberImages = intArrayOf(
        R.drawable.chatting_game_number_orange_1,
        R.drawable.chatting_game_number_orange_2,
        R.drawable.chatting_game_number_orange_3,
        R.drawable.chatting_game_number_orange_4,
        R.drawable.chatting_game_number_orange_5,
        R.drawable.chatting_game_number_orange_6
    )

    private val greenNumberImages = intArrayOf(
        R.drawable.chatting_game_number_green_1,
        R.drawable.chatting_game_number_green_2,
        R.drawable.chatting_game_number_green_3,
        R.drawable.chatting_game_number_green_4,
        R.drawable.chatting_game_number_green_5,
        R.drawable.chatting_game_number_green_6
    )

    private val redNumberImages = intArrayOf(
        R.drawable.chatting_game_red_number_1,
        R.drawable.chatting_game_red_number_2,
        R.drawable.chatting_game_red_number_3,
        R.drawable.chatting_game_red_number_4,
        R.drawable.chatting_game_red_number_5,
        R.drawable.chatting_game_red_number_6
    )

    fun getGreenNumberImages(): IntArray {
        return greenNumberImages
    }

    fun getOrangeNumberImages(): IntArray {
        return orangeNumberImages
    }

    fun getRedNumberImages(): IntArray {
        return redNumberImages
    }

    /**
     * result must have at least three characters, each a digit 1–6; isBanker widens the middle
     * spacing and raises the row.
     */
    fun showGameNumber(
        view: ImageView,
        parent: ConstraintLayout,
        result: String,
        isBanker: Boolean
    ) {
        Handler().postDelayed({
            view.setImageResource(R.drawable.chatting_game_icon)
            val linearLayout = LinearLayout(view.context)
            linearLayout.id = R.id.game_number_layout
            linearLayout.orientation = LinearLayout.HORIZONTAL
            // One image per digit of the result: orange, green, red
            for (i in 0..2) {
                val imageView: ImageView = ImageView(view.context);
                when (i) {
                    0 -> {
                        // A character c maps to index c-1, so result "352" gives orange 3, green 5
                        // and red 2; '0' yields -1 and a non-digit throws NumberFormatException.
                        imageView.setImageResource(
                            getOrangeNumberImages()[Integer.parseInt(
                                result[i].toString()
                            ) - 1]
                        )
                    }
                    1 -> {
                        imageView.setImageResource(
                            getGreenNumberImages()[Integer.parseInt(
                                result[i].toString()
                            ) - 1]
                        )
                        // Horizontal padding of 3dp for the banker or 1dp otherwise separates the
                        // middle digit from its neighbours.
                        imageView.setPadding(
                            DensityUtil.dp2px(if (isBanker) 3F else 1F),
                            0,
                            DensityUtil.dp2px(if (isBanker) 3F else 1F),
                            0
                        )
                    }
                    else -> {
                        imageView.setImageResource(
                            getRedNumberImages()[Integer.parseInt(
                                result[i].toString()
                            ) - 1]
                        )
                    }
                }
                linearLayout.addView(imageView)
            }

            // The row is added before the ConstraintSet is applied so that applyTo finds it among
            // parent's children.
            parent.addView(linearLayout);

            ConstraintSet().apply {
                connect(linearLayout.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(linearLayout.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                // Aligning bottoms with a 15dp (banker) or 10dp margin lifts the row that far
                // above the icon's bottom edge.
                connect(linearLayout.id, ConstraintSet.BOTTOM, view.id, ConstraintSet.BOTTOM, DensityUtil.dp2px(if (isBanker) 15F else 10F))
                constrainHeight(linearLayout.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                constrainWidth(linearLayout.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                applyTo(parent)
            }

            Handler().postDelayed({
                if (view != null) {
                    view.visibility = View.GONE
                    // Removing the row here, not just hiding it, keeps repeated calls from
                    // stacking layouts with the same id in parent.
                    parent.removeView(linearLayout);
                }
            }, 1000)
        }, 2000)
    }
}
