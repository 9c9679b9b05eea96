/*
 * Base dialog fragment that checks fragment manager state before it shows or dismisses. It also
 * shows a loading dialog, created on first use, in its child fragment manager.
 */
package com.quararen.base

import androidx.fragment.app.FragmentManager
import com.fenrinor.happy_dialog.BaseVmDialogFragment
import com.quararen.base.dialog.LoadingDialog

abstract class BaseDialogFragment : BaseVmDialogFragment() {
    private val TAG = "base_bottom_dialog"

    open fun getFragmentTag(): String? {
        return TAG
    }

    override fun dismiss() {
        // A null manager means the fragment is not attached, so dismiss returns quietly; otherwise
        // state loss is allowed so that dismissing works after onSaveInstanceState.
        if (fragmentManager == null) {
            return
        }
        dismissAllowingStateLoss()
    }

    open fun show(fragmentManager: FragmentManager?) {
        // Already attached, so only the existing dialog window is shown again instead of adding
        // the fragment twice.
        if (isAdded || isVisible || isRemoving) {
            if (dialog != null) dialog!!.show()
        } else {
            // Committing after state is saved would throw, so the call is skipped;
            // executePendingTransactions adds the dialog before show returns.
            if (fragmentManager == null || fragmentManager.isStateSaved) {
                return
            }
            val transaction = fragmentManager.beginTransaction()
            val ft = transaction.add(this, getFragmentTag())
            ft.commit()
            fragmentManager.executePendingTransactions()
        }
    }

    /** Shows the dialog even after the state is saved, when show() would skip it. */
    fun showByAllowingStateLoss(fragmentManager: FragmentManager) {
        if (isAdded) return
        fragmentManager.beginTransaction().add(this, getFragmentTag()).commitAllowingStateLoss()
    }

    override fun observeLiveData() {

    }

    override fun showLoading(toShow: Boolean) {
        if (toShow) {
            loadingDialog.show(childFragmentManager, "")
        }else{
            if(loadingDialog.dialog?.isShowing == true){
                loadingDialog.dialog?.dismiss()
            }
        }
    }

    private val loadingDialog by lazy {
        LoadingDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
