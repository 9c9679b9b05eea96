/*
 * A shared no-argument factory that builds a new FirstChargeDialog on each invoke, usable wherever
 * a () -> FirstChargeDialog is expected.
 */
package com.calrovel.live.outroom.menu

import com.calrovel.live.room.dialog.FirstChargeDialog

class FirstChargeDialogFactory private constructor() : Function0<FirstChargeDialog> {

    override fun invoke(): FirstChargeDialog {
        return FirstChargeDialog()
    }

    companion object {
        val firstChargeDialogFactory = FirstChargeDialogFactory()
    }
}
