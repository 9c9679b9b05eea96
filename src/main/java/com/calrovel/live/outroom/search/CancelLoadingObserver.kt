/*
 * Observer that dismisses the shared loading dialog whenever its LiveData emits, ignoring the
 * value.
 */
package com.calrovel.live.outroom.search

import androidx.lifecycle.Observer

import com.galmeto.base.widget.LoadingDialog

object CancelLoadingObserver : Observer<String> {
    override fun onChanged(t: String?) {
        LoadingDialog.getInstance().cancelLoadingDialog()
    }

}
