package com.quararen.idialog.cancelable

import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner

class CanNotCancelHandler(dialogFragment: DialogFragment) :
    BaseCancelableHandler(dialogFragment) {
    /**
     * Runs on every resume; while the fragment has no dialog, both settings are skipped.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        getDialogFragment().dialog?.apply {
            setCanceledOnTouchOutside(false)
        }
        // Swallow the back key so the dialog cannot be dismissed with it
        getDialogFragment().dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }
}
