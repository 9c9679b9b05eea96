/*
 * Report sheet with three reasons and a cancel button; picking any reason shows a fixed success
 * toast and closes the sheet.
 */
package com.calrovel.live.outroom.dialog

import android.widget.TextView
import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.ext.asToast
import kotlinx.android.synthetic.main.dialog_dynamic_report.*

/**
 * Description:动态举报弹窗-外
 **/
class DialogDynamicReport : BaseDialogFragment() {

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()

    }

    override fun init() {
        // Cancel only closes the sheet.
        tvCancel.setOnClickListener {
            dismiss()
        }

        // Shared by all three reasons, so they behave the same: the chosen view is passed in, a
        // fixed toast is shown and the dialog is dismissed.
        val onReportSuccess: (TextView) -> Unit = { textView ->
            val text = textView.text.toString()
            "举报成功".asToast(context)
            dismiss()

        }

        tvReport1.setOnClickListener {
            onReportSuccess(tvReport1)
        }

        tvReport2.setOnClickListener {
            onReportSuccess(tvReport2)
        }

        tvReport3.setOnClickListener {
            onReportSuccess(tvReport3)
        }
    }


    override fun getViewLayoutId(): Int {
        return R.layout.dialog_dynamic_report
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
