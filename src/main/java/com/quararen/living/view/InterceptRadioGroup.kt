package com.quararen.living.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RadioGroup

/**
 * A RadioGroup whose touches an outside listener may swallow: when onIntercept returns true the
 * touch never reaches the buttons, so the checked one stays.
 */
class InterceptRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {

    interface InterceptListener {
        fun onIntercept(event: MotionEvent?): Boolean
    }

    private var externalListener: InterceptListener? = null

    fun setExternalListener(listener: InterceptListener?) {
        externalListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Only the press is offered to the listener, so one refusal shows one toast.
        if (ev?.actionMasked == MotionEvent.ACTION_DOWN && externalListener?.onIntercept(ev) == true) return true
        return super.onInterceptTouchEvent(ev)
    }
}
