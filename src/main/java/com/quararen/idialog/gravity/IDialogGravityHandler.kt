package com.quararen.idialog.gravity

import android.view.Window

/**
 * Places a dialog's window (gravity, size, animation).
 */
interface IDialogGravityHandler {
    fun applyGravity(window: Window)
}
