/*
 * Activity callbacks an observer may implement; the defaults do nothing, and the touch hook
 * returns false.
 */
package com.quararen.idialog.outlifecycle

import android.content.Intent
import android.view.MotionEvent

/**
 * Activity 观察接口
 */
interface OutLifecycleActivityObserver : OutLifecycleObserver {
    fun _dispatchTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
