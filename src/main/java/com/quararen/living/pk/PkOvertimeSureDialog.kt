/*
 * Shows a centered dialog that cannot be cancelled and closes itself after thirty seconds unless
 * the user picks confirm or cancel first. init starts the countdown and wires both buttons. Each
 * button reports to mDefaultListener, stops the countdown and dismisses. The timeout dismisses
 * without calling the listener.
 */
package com.quararen.living.pk

import android.view.Gravity
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.quararen.living.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PkOvertimeSureDialog : BaseDialogFragment() {

    /**
     * Kept so the button handlers can stop the countdown. It runs in the fragment's
     * lifecycleScope, so it also ends when that lifecycle is destroyed.
     */
    private var countDownJob: Job? = null

    init {
        apply {
            applyCancelable(false)
            applyGravityStyle(Gravity.CENTER)
        }
    }

    private fun startCountDown() {
        countDownJob = lifecycleScope.launch {
            var time = 30
            repeat(30) {
                // time drops before each one-second wait, so it reaches 0 on the thirtieth pass
                // and the dismissal fires after about 30 seconds.
                time--
                delay(1000)
                if (time == 0) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun getViewLayoutId() = R.layout.dialog_pk_overtime_sure


    override fun init() {
        startCountDown()
        requireView().findViewById<TextView>(R.id.btnCancle).setOnClickListener {
            mDefaultListener?.onDialogNegativeClick(this, Any())
            countDownJob?.cancel()
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            mDefaultListener?.onDialogPositiveClick(this, Any())
            countDownJob?.cancel()
            dismiss()
        }

        dialog!!.window!!.attributes.windowAnimations = R.style.comDialogAnim
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
