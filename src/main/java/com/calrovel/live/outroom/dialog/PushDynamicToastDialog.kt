/*
 * Centered, non-cancelable notice whose sure button closes it and then runs confirmCallback.
 */
package com.calrovel.live.outroom.dialog

import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import kotlinx.android.synthetic.main.dialog_push_dynamic_toast.*

class PushDynamicToastDialog : BaseDialogFragment() {

    var confirmCallback:(()->Unit)? = null

    override fun init() {
        // Not cancelable, so tvSure is the intended way out.
        applyCancelable(false)
        applyGravityStyle(GravityEnum.Center)

        tvSure.setOnClickListener{
            // Dismissed first, then confirmCallback runs if one is set.
            dismiss()
            confirmCallback?.invoke()
        }
    }

    override fun getViewLayoutId(): Int {
        return  R.layout.dialog_push_dynamic_toast
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
