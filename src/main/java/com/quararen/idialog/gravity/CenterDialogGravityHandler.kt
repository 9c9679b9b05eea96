/*
 * Dialog handler that centres the window and sets no animation style by default.
 */
package com.quararen.idialog.gravity

import androidx.fragment.app.DialogFragment

class CenterDialogGravityHandler(dialogFragment: DialogFragment) :
    BaseDialogGravityHandler(dialogFragment) {
    init {
        gravity = GravityEnum.Center
        animStyle = null
    }
}
