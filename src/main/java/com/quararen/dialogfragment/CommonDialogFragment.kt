/*
 * The Builder sets gravity and cancelability. show(fm, view) stores the view and then shows the
 * dialog; onCreateView returns that view, and onStart clears the window background and applies the
 * gravity.
 */
package com.quararen.dialogfragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A dialog that shows a view its caller built, placed by gravity; made by its Builder. */
class CommonDialogFragment : DialogFragment() {
    /**
     * Held only in memory; show sets it before the dialog is created.
     */
    private var contentView: View? = null
    private var gravity = Gravity.CENTER

    class Builder {
        private var gravity = Gravity.CENTER
        private var cancelable = true

        fun gravity(gravity: Int) = apply { this.gravity = gravity }

        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun build() = CommonDialogFragment().also {
            it.gravity = gravity
            it.isCancelable = cancelable
        }
    }

    fun show(fm: FragmentManager, view: View) {
        contentView = view
        show(fm, "CommonDialogFragment")
    }

    /**
     * A view can have only one parent, so it is first taken off any earlier one; this lets the
     * same view be shown again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        contentView?.also { (it.parent as? ViewGroup)?.removeView(it) }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(gravity)
        }
    }
}
