/*
 * Base fragment that shows or hides a loading dialog, created on first use, in its child fragment
 * manager when the view-model base asks.
 */
package com.quararen.base

import com.fenrinor.base_mvvm.mvvm.BaseVmFragment
import com.quararen.base.dialog.LoadingDialog

abstract class BaseFragment : BaseVmFragment() {
    private val loadingDialogLazy = lazy {
        LoadingDialog()
    }

    override fun showLoading(toShow: Boolean) {
        if (toShow) {
            loadingDialog.show(childFragmentManager, "")
        } else {
            // Hiding when nothing is showing changes nothing.
            if (loadingDialog.dialog?.isShowing == true) {
                loadingDialog.dialog?.dismiss()
            }
        }
    }

    private val loadingDialog by loadingDialogLazy

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
