/*
 * Shows a centered tip dialog that the user cannot cancel, with an optional title, a content text,
 * an optional cancel button and a confirm button. Builder collects the values with defaults,
 * passes them to newInstance, and then attaches the listener. newInstance stores the values in the
 * fragment arguments under string keys. init reads those keys back once the view exists and routes
 * both button taps to mDefaultListener before or after dismissing.
 */
package com.galmeto.base.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.galmeto.base.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

class CommonTipDialog : BaseDialogFragment() {
    init {
        // These are applied in the constructor, so the settings are already in place before the
        // base class shows anything.
        applyCancelable(false)
        applyGravityStyle(GravityEnum.Center)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_common_tip
    }

    override fun init() {
        val bundle = arguments
        if (bundle != null) {
            val title = bundle.getString("title")
            // A null or empty title hides the title view instead of leaving a blank row.
            if (TextUtils.isEmpty(title))
                requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
            else
                requireView().findViewById<TextView>(R.id.tvTitle).text = title

            val content = bundle.getString("content")

            requireView().findViewById<TextView>(R.id.tvContent).text = content

            // If the key is missing, the default is true. Hiding the cancel button also hides
            // line2, which appears to be the divider next to it.
            val isNeedCancelBtn = bundle.getBoolean("isNeedCancelBtn",true)
            if(!isNeedCancelBtn){
                requireView().findViewById<TextView>(R.id.btnCancel).visibility = View.GONE
                requireView().findViewById<View>(R.id.line2).visibility = View.GONE
            }

            val positiveText = bundle.getString("positiveText")
            // A null value keeps the layout's own label. Builder always passes a non-null string,
            // so dialogs built through it always set this text.
            if(positiveText!=null) requireView().findViewById<TextView>(R.id.btnConfirm).text = positiveText
        }
        // The click listeners are attached even when arguments is null. They then report to
        // whatever listener the base class holds.
        requireView().findViewById<TextView>(R.id.btnCancel).setOnClickListener(View.OnClickListener {
            // Cancel notifies first and then dismisses. Any() is passed because this dialog has no
            // value to return.
            mDefaultListener?.onDialogNegativeClick(this, Any())
            dismiss()
        })
        requireView().findViewById<TextView>(R.id.btnConfirm).setOnClickListener(View.OnClickListener {
            // Confirm dismisses first and then notifies, which is the reverse of the cancel order.
            dismiss()
            mDefaultListener?.onDialogPositiveClick(this, Any())
        })
    }

    companion object{
        /**
         * All four values go into the arguments bundle, so init can read them whether the dialog
         * was built here or recreated from saved state.
         */
        fun newInstance(title:String,content:String,isNeedCancelBtn:Boolean,positiveText:String):CommonTipDialog{
            val bundle = Bundle()
            bundle.putString("title",title)
            bundle.putString("content",content)
            bundle.putBoolean("isNeedCancelBtn",isNeedCancelBtn)
            bundle.putString("positiveText",positiveText)
            val dialog = CommonTipDialog()
            dialog.arguments=bundle
            return dialog
        }
    }

    class Builder{
        private var tittle:String=""
        private var content:String=""
        private var dialogListener:BaseDialogFragment.BaseDialogListener? = null

        /**
         * This label is used when setPositive is never called. In that case no listener is
         * attached either.
         */
        private var positiveText:String = "确定"
        private var isNeedCancelBtn = true

        fun setTittle(tittle:String):Builder{
            this.tittle = tittle
            return this
        }
        fun isNeedCancelBtn(isNeedCancelBtn:Boolean):Builder{
            this.isNeedCancelBtn = isNeedCancelBtn
            return this
        }
        fun setContent(content:String):Builder{
            this.content = content
            return this
        }

        /**
         * The confirm label and the listener can only be set together.
         */
        fun setPositive(confirm:String, listener: BaseDialogFragment.BaseDialogListener):Builder{
            positiveText = confirm
            dialogListener = listener
            return this
        }
        fun create(): CommonTipDialog {
            val dialog = newInstance(tittle,content,isNeedCancelBtn, positiveText)
            // The listener is held on the instance, not in the arguments. It is attached only when
            // setPositive supplied one.
            if(dialogListener!=null)dialog.setDefaultListener(dialogListener!!)
            return dialog
        }
    }

    override fun createViewModelAndObserveLiveData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
