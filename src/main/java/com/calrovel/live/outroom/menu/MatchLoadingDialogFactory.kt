/*
 * A shared no-argument factory that builds a new MatchLoadingDialog on each invoke, usable
 * wherever a () -> MatchLoadingDialog is expected.
 */
package com.calrovel.live.outroom.menu

import com.calrovel.live.outroom.find.MatchLoadingDialog

class MatchLoadingDialogFactory private constructor() : Function0<MatchLoadingDialog> {

    override fun invoke(): MatchLoadingDialog {
        return MatchLoadingDialog()
    }

    companion object {
        val matchLoadingDialogFactory = MatchLoadingDialogFactory()
    }
}
