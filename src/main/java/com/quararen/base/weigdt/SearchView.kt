/*
 * Builds a horizontal bar in code: a single-line field that uses the keyboard's search action,
 * with a clear icon on its right. Each listener slot holds one listener, and setting a new one
 * replaces the old. With none set, search and clear still act on the field but report nothing.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.quararen.base.R

/**
 * A search box: a keyword field that reports the keyword on the keyboard's search action, and a
 * clear button that empties it and reports the clearing.
 */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun interface OnSearchListener {
        fun onSearch(keyword: String)
    }

    fun interface OnClearListener {
        fun onClear()
    }

    private val editText = EditText(context)
    private var onSearchListener: OnSearchListener? = null
    private var onClearListener: OnClearListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        editText.setSingleLine()
        editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Returns true only for the search action to mark it handled; other actions keep the
        // editor's default handling.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) onSearchListener?.onSearch(getKeyword())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // Width 0 with weight 1 gives the field all the room the clear icon leaves.
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val clear = ImageView(context)
        clear.setImageResource(R.drawable.chatting_room_icon_clear)
        clear.setOnClickListener {
            editText.setText("")
            onClearListener?.onClear()
        }
        addView(clear, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }

    /**
     * Trimmed: "  cat " gives "cat", and blank input gives "".
     */
    fun getKeyword(): String = editText.text.toString().trim()

    fun setOnSearchListener(listener: OnSearchListener) {
        onSearchListener = listener
    }

    fun setOnClearListener(listener: OnClearListener) {
        onClearListener = listener
    }
}
