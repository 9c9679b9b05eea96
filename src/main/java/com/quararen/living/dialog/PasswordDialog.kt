/*
 * Shows a password prompt that the back key or an outside tap cannot close, and reports the result
 * through ClickListener. The right button passes the dialog and the typed text to onConfirm, and
 * the left button calls onCancel. Neither button closes the dialog here, so each callback receives
 * the dialog so the listener can close it.
 */
package com.quararen.living.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import com.quararen.living.R

class PasswordDialog (context: Context, private var clickListener: ClickListener) : Dialog(context, R.style.common_dialog) {
    private val mContext: Context

    //回调接口
    interface ClickListener {
        //确定
        fun onConfirm(dialog: PasswordDialog, content: String)

        //取消
        fun onCancel(dialog: PasswordDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chatting_dialog_chat_password)
        setCancelable(false)
        // The text is read when the button is tapped, not when the dialog opens.
        findViewById<TextView>(R.id.tv_right).setOnClickListener({ v->
            clickListener.onConfirm(
                this,
                (findViewById<EditText>(R.id.chat_password_et)).text.toString()
            )
        })

        findViewById<TextView>(R.id.tv_left).setOnClickListener({ v->
            clickListener.onCancel(this)
        })
    }

    init {
        this.mContext = context
    }
}
