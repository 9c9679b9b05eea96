/*
 * A loading dialog fragment that the user cannot dismiss; the first show adds it to the fragment
 * manager, and later calls only re-show the existing dialog.
 */
package com.quararen.base.dialog

import android.view.KeyEvent
import androidx.fragment.app.FragmentManager
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.quararen.base.R

class LoadingDialog : BaseDialogFragment() {

    override fun getViewLayoutId(): Int = R.layout.base_loading_view

    override fun init() {
        applyCancelable(false)
        isCancelable = false
        // 拦截返回键，加载中不允许关闭
        dialog?.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Commits with state loss allowed and runs pending transactions at once, so the fragment
        // is attached before show returns; a call while it is already added just calls
        // dialog.show().
        if (!isAdded && !isVisible && !isRemoving) {
            manager.beginTransaction()?.add(this, tag)?.commitAllowingStateLoss()
            manager.executePendingTransactions()
        } else {
            if (dialog != null) {
                dialog!!.show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
