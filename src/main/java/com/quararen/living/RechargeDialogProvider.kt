/*
 * Factory lambda that returns a new RechargeDialog on every call.
 */
package com.quararen.living

import com.quararen.living.dialog.RechargeDialog

internal val RechargeDialogProvider: () -> RechargeDialog = {
    RechargeDialog()
}
