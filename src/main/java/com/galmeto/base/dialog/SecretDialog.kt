/*
 * Password entry dialog that shows each typed character followed by a space. On confirm, the
 * spaces are stripped and the remaining 6 to 8 characters are passed to mDefaultListener before
 * dismissing. Any other length shows a toast and keeps the dialog open. The TextWatcher rewrites
 * the field on every single-character insert or a deletion to keep this spaced form.
 */
package com.galmeto.base.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.galmeto.base.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

class SecretDialog : BaseDialogFragment() {
    init {
        // Runs at construction, before any view exists.
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(true)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_room_secret
    }

    override fun createViewModelAndObserveLiveData() {
    }

    override fun init() {
        requireView().findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // Removes the display spaces, so the displayed "1 2 3 4 5 6 " yields "123456", length
            // 6, which is accepted.
            val password = requireView().findViewById<EditText>(R.id.secret_pwd).text.toString().replace(" ", "")
            // Accepts only lengths 6, 7 or 8.
            if (password.length > 5 && password.length < 9){
                mDefaultListener?.onDialogPositiveClick(this, password)
                dismiss()
            }else{
                context?.let {
                    Toast.makeText(it, R.string.secret_pwd_4, Toast.LENGTH_SHORT).show()
                }
            }
        }
        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<EditText>(R.id.secret_pwd).setCursorVisible(false)
        // Each typed character is followed by a space; a deletion removes the character together with its space
        requireView().findViewById<EditText>(R.id.secret_pwd).addTextChangedListener(object: TextWatcher{
            // Snapshot of the text before each change, used by onTextChanged to rebuild the field
            // after a deletion.
            var sb = ""

            override fun afterTextChanged(s: Editable?) {
                // setText moves the caret to the start, so it is returned to the end and the next
                // character goes after the trailing space.
                requireView().findViewById<EditText>(R.id.secret_pwd).setSelection(requireView().findViewById<EditText>(R.id.secret_pwd).text.toString().length)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                sb = s.toString()
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The setText calls below re-enter this watcher with count equal to the new text's
                // full length.
                var count1 = sb.length
                if (count == 0){
                    if (count1 > 1){
                        // Deleting from "1 2 " (length 4) sets substring(0, 2), giving "1 ", which
                        // drops the last character and its space.
                        requireView().findViewById<EditText>(R.id.secret_pwd).setText(sb.substring(0, count1 - 2))
                    }else if (count1 == 1){
                        requireView().findViewById<EditText>(R.id.secret_pwd).setText("")
                    }
                }
                if (count == 1)
                requireView().findViewById<EditText>(R.id.secret_pwd).setText(s.toString() + " ")
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
