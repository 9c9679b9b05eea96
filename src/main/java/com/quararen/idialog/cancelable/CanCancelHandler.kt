/*
 * Adds nothing to its base, so it keeps the base handler's behaviour unchanged.
 */
package com.quararen.idialog.cancelable

import androidx.fragment.app.DialogFragment

class CanCancelHandler(dialogFragment: DialogFragment) :
    BaseCancelableHandler(dialogFragment)
