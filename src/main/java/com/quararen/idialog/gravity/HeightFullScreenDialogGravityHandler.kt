/*
 * Makes the dialog window match the parent in both width and height, anchored to the bottom, using
 * the bottom slide animation chosen in init.
 */
package com.quararen.idialog.gravity

import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.quararen.idialog.R
import com.quararen.idialog.applyWindowLayout

/**
 * Fills the whole screen height, sliding in from the bottom.
 */
class HeightFullScreenDialogGravityHandler(dialogFragment: DialogFragment) :
    BaseDialogGravityHandler(dialogFragment) {

    /**
     * Sets the base handler's gravity and animStyle fields; applyGravity passes animStyle on to
     * the window layout.
     */
    init {
        gravity = GravityEnum.HeightFullScreen
        animStyle = R.style.dialogAnimBottom
    }

    override fun applyGravity(window: Window) {
        window.applyWindowLayout(
            Gravity.BOTTOM, animStyle,
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
        )
    }
}
