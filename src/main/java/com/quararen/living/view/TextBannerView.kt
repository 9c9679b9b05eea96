package com.quararen.living.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A one-line banner that shows its (HTML) messages in turn, one every three seconds. */
class TextBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var messages: List<String> = emptyList()
    private var index = 0
    private var playOnce = false
    private val next = Runnable { show(index + 1) }

    /** Shows [list] from its first message; with [playOnce] the banner stops at the last one. */
    fun setData(list: List<String>, playOnce: Boolean) {
        messages = list
        this.playOnce = playOnce
        show(0)
    }

    private fun show(position: Int) {
        removeCallbacks(next)
        if (messages.isEmpty() || (playOnce && position >= messages.size)) return
        index = position % messages.size
        text = Html.fromHtml(messages[index])
        postDelayed(next, 3000)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
