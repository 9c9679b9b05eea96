/*
 * Cancelable progress dialog whose title can be set when shown or changed while visible.
 */
package com.calrovel.live.view

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.calrovel.live.R

/**
 * A null context throws here because of the non-null assertion.
 */
class LoadDialog(context: Context?) : Dialog(context!!, R.style.TranslucentDialog) {
    init {
        setContentView(R.layout.dialog_progress)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun show() = super.show()

    fun showWithTitle(title:String?=null){
        findViewById<TextView>(R.id.dialog_loading_title).text=title
        show()
    }

    fun updateTitle(title:String?=null){
        val currTitle = findViewById<TextView>(R.id.dialog_loading_title)
        val isSame=TextUtils.equals(title,currTitle.text.toString())
        // The same title while showing does nothing; otherwise the dialog is dismissed and shown
        // again with the new title.
        if(isShowing && isSame)return
        if(isShowing) dismiss()
        showWithTitle(title)
    }


}
