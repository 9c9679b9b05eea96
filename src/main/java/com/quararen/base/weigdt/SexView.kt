package com.quararen.base.weigdt

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Gender tag beside a user's name: selected for a man, so its background selector tells the two apart. */
class SexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setSeleted(male: Boolean) {
        isSelected = male
    }
}
