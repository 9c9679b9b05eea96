/*
 * Holds a dialog fragment and a cancelable flag, and builds a fresh handler that matches the flag;
 * subclasses reach the fragment through the protected getter.
 */
package com.quararen.idialog.cancelable

import androidx.fragment.app.DialogFragment

open class BaseCancelableHandler(private val dialogFragment: DialogFragment) :
    ICancelableHandler {
    protected fun getDialogFragment(): DialogFragment = dialogFragment
    var isCancelable: Boolean = true

    /**
     * according [isCancelable] return the matching [BaseCancelableHandler]
     */

    fun createMatchingHandler(): BaseCancelableHandler {
        // The default true gives CanCancelHandler.
        if (isCancelable) {
            return CanCancelHandler(dialogFragment)
        }
        return CanNotCancelHandler(dialogFragment)
    }
}
