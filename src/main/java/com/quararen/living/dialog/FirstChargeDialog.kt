/*
 * Shows a first-charge dialog fragment with two actions. Tapping the main image opens the
 * "/app/pay" route through ARouter and then dismisses the dialog. The close button only dismisses
 * it.
 */
package com.quararen.living.dialog

import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.base.BaseDialogFragment
import com.quararen.living.R

class FirstChargeDialog : BaseDialogFragment() {

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_first_charge
    }



    override fun initViewData() {

        requireView().findViewById<ImageView>(R.id.first_charge_iv).setOnClickListener {
            // Navigation is started before dismiss, while the fragment is still attached.
            ARouter.getInstance().build("/app/pay").navigation();
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.close_btn).setOnClickListener {
           dismiss()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
