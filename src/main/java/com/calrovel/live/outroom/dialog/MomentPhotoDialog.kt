/*
 * Lets the user choose photo or video and reports the choice through Callback before closing;
 * close just dismisses.
 */
package com.calrovel.live.outroom.dialog

import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_moment_photo.*

class MomentPhotoDialog : BaseDialogFragment() {

    // Stays null until setCallback is called; while null, taps only dismiss.
    internal var callback: Callback? = null

    override fun init() {

        tvPhoto.setOnClickListener {
            // The callback runs before dismiss is called.
            callback?.onPhotoSelected()
            dismiss()
        }

        tvVideo.setOnClickListener {
            callback?.onVideoSelected()
            dismiss()
        }

        tvClose.setOnClickListener {
            dismiss()
        }
    }

    fun setCallback(mcallback: Callback) {
        this@MomentPhotoDialog.callback = mcallback
    }

    interface Callback {
        fun onPhotoSelected()
        fun onVideoSelected()
    }

    override fun getViewLayoutId() = R.layout.dialog_moment_photo

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
