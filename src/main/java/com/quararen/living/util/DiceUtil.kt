/*
 * Plays a rolling-dice animation in an ImageView for two seconds, then stops it on the face chosen
 * by value and hides the view one second after that.
 */
package com.quararen.living.util

import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.view.View
import android.widget.ImageView

import com.quararen.living.R

object DiceUtil {
    private val diceImages = intArrayOf(
        R.drawable.chatting_dice_point_1,
        R.drawable.chatting_dice_point_2,
        R.drawable.chatting_dice_point_3,
        R.drawable.chatting_dice_point_4,
        R.drawable.chatting_dice_point_5,
        R.drawable.chatting_dice_point_6
    )

    fun getDiceImages(): IntArray {
        return diceImages
    }

    fun showDice(view: ImageView, value: Int) {
        view.setImageResource(R.drawable.chatting_dice)
        (view.drawable as AnimationDrawable).start()
        Handler().postDelayed({
            (view.drawable as AnimationDrawable).stop()
            // value is a zero-based face index 0–5, so value 2 shows chatting_dice_point_3.
            view.setImageResource(getDiceImages()[value])
            Handler().postDelayed({
                if (view != null) {
                    view.visibility = View.GONE
                }
            }, 1000)
        }, 2000)
    }
}
