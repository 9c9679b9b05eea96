package com.galmeto.base.dialog.lifecycledialog.outlifecycle

import android.content.Intent
import android.view.MotionEvent

/**
 * Activity 域外生命周期
 */
interface OutLifecycleActivityObserver : OutLifecycleObserver {

    // Activity ======================================

    /**
     * 域外事件分发
     */
    fun _dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returns false by default, the Android convention for a touch event that was not
        // consumed. Override this only in an observer that takes the touch.
        return false
    }

    /**
     * Activity 回调
     *
     * @param requestCode 发起者传递的请求code
     * @param resultCode  结果码
     * @param data        回调数据
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
