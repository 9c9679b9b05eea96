/*
 * Factory lambda that returns a new InputDialog on every call.
 */
package com.quararen.living

import com.quararen.living.dialog.InputDialog

internal val InputDialogProvider: () -> InputDialog = {
    InputDialog()
}
