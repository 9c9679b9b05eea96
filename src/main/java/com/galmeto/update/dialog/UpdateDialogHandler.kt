/*
 * Builds and drives the update dialog: a CommonDialogFragment around an inflated layout that
 * switches from a description view with update buttons to a progress view. Callers configure it
 * with onSetStatus, setBig and noticeStart before show. An update click runs the stored start
 * function and swaps to the progress view. The downloader then feeds onUpdateProgress and
 * onComplete, which ignore calls while the dialog is not visible.
 */
package com.galmeto.update.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.quararen.dialogfragment.CommonDialogFragment
import com.galmeto.update.R
import com.galmeto.update.UpDataModel

class UpdateDialogHandler(val context: Context) : IupdateDialogCallBack {

    /**
     * Supplied through noticeStart; if it was never set, clicking update only switches the layout.
     */
    private var mNoticeFunc : (() ->Unit)?=null

    private var isForcement = false
    private var view: View = LayoutInflater.from(context).inflate(R.layout.updata_dialog, null)
    private var llDialogContent = view.findViewById<View>(R.id.llDialogContent)
    private var tvUpDataContent = view.findViewById<TextView>(R.id.tvUpDataContent)
    private var pbUpdateProgress = view.findViewById<ProgressBar>(R.id.pbUpdateProgress)
    private var tvProcess = view.findViewById<TextView>(R.id.tvProcess)
    private var btnCancel = view.findViewById<Button>(R.id.btnCancel)
    private var btnUpdate2 = view.findViewById<Button>(R.id.btnUpdate2)
    private var btnUpdate1 = view.findViewById<Button>(R.id.btnUpdate1)
    private var rlProgress = view.findViewById<LinearLayout>(R.id.rlProgress)
    private var tvUpDataTips = view.findViewById<TextView>(R.id.tvUpDataTips)

    private var dialog: CommonDialogFragment



    init {

        tvUpDataContent.movementMethod = ScrollingMovementMethod.getInstance()
        // Starts non-cancelable; onSetStatus later sets this from the forced flag.
        dialog = CommonDialogFragment.Builder()
            .gravity(Gravity.CENTER)
            .cancelable(false)
            .build()
        btnCancel.setOnClickListener {

            dialog.dismiss()

        }
        btnUpdate2.setOnClickListener {
            mNoticeFunc?.invoke()
            onStart()
        }


        // btnUpdate1 is the forced-mode button and btnUpdate2 the optional-mode one; both start
        // the download the same way.
        btnUpdate1.setOnClickListener {
            mNoticeFunc?.invoke()
            onStart()
        }

    }

    private fun onStart() {
        btnUpdate1.visibility = View.INVISIBLE
        btnUpdate2.visibility = View.INVISIBLE
        tvUpDataContent.visibility = View.INVISIBLE
        rlProgress.visibility = View.VISIBLE
    }

    override fun noticeStart(noticeFunc: () -> Unit) {
        this.mNoticeFunc = noticeFunc
    }

    override fun onComplete(isFinish: Boolean) {
        // Progress or results that arrive after the dialog was dismissed, or when show never
        // displayed it, are dropped.
        if (dialog.isHidden || !dialog.isVisible) {
            return
        }
        if (isForcement) {
            // In forced mode the dialog stays open, so the button reappears and another click runs
            // the start function again.
            btnUpdate1.visibility = View.VISIBLE
        }
        if (!isForcement && isFinish) {
            dialog.dismiss()
        }
    }

    override fun onSetStatus(enforcement:Boolean,upDataModel: UpDataModel) {
        this.isForcement = enforcement
        dialog.setCancelable(!enforcement)
        // Forced mode shows only btnUpdate1 and hides cancel; optional mode shows btnUpdate2 and
        // cancel.
        btnUpdate2.visibility = if (enforcement) View.GONE else View.VISIBLE
        btnUpdate1.visibility = if (enforcement) View.VISIBLE else View.GONE
        btnCancel.visibility = if (enforcement) View.GONE else View.VISIBLE
        tvUpDataContent.text = upDataModel.destxt
        tvUpDataTips.text  = "欢迎体验" + upDataModel.version + "版本"

    }

    override fun onUpdateProgress(current: Long, total: Long) {
        if ( dialog.isHidden || !dialog.isVisible) {
            return
        }
        // Percent of total, truncated: 512 of 2048 gives 25, shown as "已下载(25%)". The division is
        // in floating point, so a total of zero does not throw.
        var temp = (current.toDouble() / total * 100).toInt()
        var title = "已下载($temp%)"
        tvProcess.text = title
        pbUpdateProgress.progress = temp
        Log.d("DownloadRequestBuidler","进度$title")

    }

    override fun setBig(dialogBg: Drawable) {
        // The background is applied only on API 16 and above; below that the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            llDialogContent.background = dialogBg
        }
    }

    override fun show() {
        // A fragment manager is needed, so the dialog is shown only when the context is an
        // AppCompatActivity; otherwise nothing appears and later progress calls are ignored.
        if(context is AppCompatActivity){
            var fm: FragmentManager = context.supportFragmentManager

            dialog.show(fm,view)
        }
    }
}
