/*
 * Dialog handler that defaults to bottom gravity with the bottom show/hide animation style.
 */
package com.quararen.idialog.gravity

import androidx.fragment.app.DialogFragment
import com.quararen.idialog.R

class BottomDialogGravityHandler(dialogFragment: DialogFragment) :
    BaseDialogGravityHandler(dialogFragment) {
    init {
        gravity = GravityEnum.Bottom
        animStyle = R.style.dialogAnimBottom
    }
}
