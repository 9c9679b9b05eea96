package com.fenrinor.happy_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Dialog whose content is getViewLayoutId(); init() runs once the view exists.
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getViewLayoutId(): Int

    abstract fun init()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getViewLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /** Told of the dialog's negative and positive buttons, with what they carry. */
    interface DialogListener {
        fun onDialogNegativeClick(dialog: DialogFragment, any: Any)
        fun onDialogPositiveClick(dialog: DialogFragment, any: Any)
    }

    var mDefaultListener: DialogListener? = null

    private var windowGravity: Int? = null

    /** The window's gravity, applied once the dialog's window exists (callable before that). */
    fun applyGravityStyle(gravity: Int) {
        windowGravity = gravity
        dialog?.window?.applyGravityStyle(gravity)
    }

    override fun onStart() {
        super.onStart()
        windowGravity?.let { dialog?.window?.applyGravityStyle(it) }
    }

    fun applyCancelable(cancelable: Boolean) {
        isCancelable = cancelable
        dialog?.setCanceledOnTouchOutside(cancelable)
    }
}
