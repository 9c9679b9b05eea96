/*
 * Asks for an invite code in a text field. On confirm it passes the text to a caller-supplied
 * listener and closes; on skip it just closes. Center gravity is applied in onStart, so it takes
 * effect each time the dialog starts rather than at construction.
 */
package com.galmeto.base.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galmeto.base.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

class InviteCodeDialog : BaseDialogFragment() {
    override fun getViewLayoutId(): Int {
        return R.layout.invite_code_dialog
    }

    override fun init() {
        requireView().findViewById<TextView>(R.id.tvConfirm)!!.setOnClickListener {
            // The text is read at tap time and passed unchanged, so an empty field gives "". The
            // listener runs before dismiss.
            mListener.onConfirm(requireView().findViewById<EditText>(R.id.etInputCode)!!.text.toString())
            this@InviteCodeDialog.dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvSkip)!!.setOnClickListener { this@InviteCodeDialog.dismiss() }
    }

    override fun onStart() {
        super.onStart()
        applyGravityStyle(GravityEnum.Center)
    }

    /**
     * This must be set through setOnInviteCodeListener before confirm is tapped. Otherwise,
     * reading this lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var mListener: OnInviteCodeListener

    /**
     * Returns this, so the call can be chained after construction.
     */
    fun setOnInviteCodeListener(listener: OnInviteCodeListener): InviteCodeDialog {
        mListener = listener
        return this
    }

    interface OnInviteCodeListener {
        fun onConfirm(code: String)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
