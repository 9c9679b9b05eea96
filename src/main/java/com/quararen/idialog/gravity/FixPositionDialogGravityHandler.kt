/*
 * Dialog handler pinned to the top of the window. Unlike the base mapping, it passes offsetX and
 * offsetY to the layout, and it sets no animation style.
 */
package com.quararen.idialog.gravity

import android.view.Gravity
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.quararen.idialog.applyWindowLayout

class FixPositionDialogGravityHandler(dialogFragment: DialogFragment) :
    BaseDialogGravityHandler(dialogFragment) {

    init {
        gravity = GravityEnum.FixPosition
        animStyle = null
    }


    override fun applyGravity(window: Window) {
        window.applyWindowLayout(Gravity.TOP, null, offsetX = offsetX, offsetY = offsetY)
    }

}
