/*
 * Text view that always reports itself focused, so a marquee ellipsize keeps scrolling without the
 * view holding real focus.
 */
package com.quararen.living.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MyMarqueeTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    override fun isFocused(): Boolean {
        return true
    }
}
