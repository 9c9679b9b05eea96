/*
 * Confirming a dialog that uses this listener triggers no action.
 */
package com.quararen.living

import com.quararen.base.dialog.CommonDialogListener

class UpToMicStationSecondListener : CommonDialogListener() {
    override fun onConfirm() {
    }
}
