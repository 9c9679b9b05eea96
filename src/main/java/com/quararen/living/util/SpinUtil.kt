/*
 * Reveals a numbered ball image in an ImageView two seconds after showSpin is called and hides the
 * view one second later; a second table of ball-point images is offered through getPointImages.
 */
package com.quararen.living.util

import android.os.Handler
import android.view.View
import android.widget.ImageView

import com.quararen.living.R

object SpinUtil {
    /**
     * Index n holds chatting_ball_point_n; getPointImages returns this same array, not a copy.
     */
    private val pointImages = intArrayOf(
        R.drawable.chatting_ball_point_0,
        R.drawable.chatting_ball_point_1,
        R.drawable.chatting_ball_point_2,
        R.drawable.chatting_ball_point_3,
        R.drawable.chatting_ball_point_4,
        R.drawable.chatting_ball_point_5,
        R.drawable.chatting_ball_point_6,
        R.drawable.chatting_ball_point_7,
        R.drawable.chatting_ball_point_8,
        R.drawable.chatting_ball_point_9
    )

    fun getPointImages(): IntArray {
        return pointImages
    }

    private val ballImages = intArrayOf(
        R.drawable.chatting_ball_0,
        R.drawable.chatting_ball_1,
        R.drawable.chatting_ball_2,
        R.drawable.chatting_ball_3,
        R.drawable.chatting_ball_4,
        R.drawable.chatting_ball_5,
        R.drawable.chatting_ball_6,
        R.drawable.chatting_ball_7,
        R.drawable.chatting_ball_8,
        R.drawable.chatting_ball_9
    )

    fun showSpin(view: ImageView, value: Int) {
        Handler().postDelayed({
            // showSpin reads ballImages directly, so value 7 shows chatting_ball_7; values outside
            // 0–9 throw when this runs.
            view.setImageResource(ballImages[value])
            Handler().postDelayed({
                if (view != null) {
                    view.visibility = View.GONE
                }
            }, 1000)
        }, 2000)
    }
}
