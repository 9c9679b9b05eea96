/*
 * Counts down in one-second steps using a Handler that re-posts a single message code to itself.
 * start sends the first message at once. Each message passes the remaining millis to onTick and
 * then subtracts 1000. When the value reaches zero or below, onFinish runs 500 ms later. As a
 * lifecycle observer, pause and resume only mute or restore listener ticks, and destroy drops
 * every pending message and callback.
 */
package com.galmeto.base.utils

import android.os.Handler
import android.os.Message
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class TimeCountUtil :  LifecycleObserver {
     val WHAT:Int = 102 //消息码
     /**
      * Remaining time, lowered by the handler. It goes below zero when the start value is not a
      * multiple of 1000.
      */
     var millis:Long = 0 //毫秒
     var isCountDownTimering = false //是否正在倒计时
        private set
     var timeCountUtilListener: TimeCountUtilListener? = null
     val millisInFuture:Long
    private var isPause: Boolean = false
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so ticks
     * and finish run on that thread.
     */
    private var handler: Handler = object :Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT) {
                onTick(millis)  //handler将剩余时间传递到main线程中
                // With 3000 the listener sees 3000, 2000, 1000 and 0, then finish. With 2500 it
                // sees 2500, 1500, 500 and -500, then finish.
                if (millis <= 0) {
                    isCountDownTimering = false
                    removeMessages(WHAT)//清除message，必须清除
                    postDelayed(object :Runnable  {
                        override fun run() {
                            onFinish()
                        }
                    }, 500)
                    return//提前结束后续运行
                }
                millis -= 1000
                sendEmptyMessageDelayed(WHAT, 1000)
            }
        }
    }

    private fun startSchedule() {
        handler.sendEmptyMessage(WHAT)
    }

    /**
     * 停止倒计时
     */
    fun cancel() {
        // millis keeps its remaining value, so a later start resumes from there unless resetMillis
        // is called first.
        handler.removeMessages(WHAT)
        isCountDownTimering = false
    }

    constructor(millisInFuture: Long) {
        this.millis =  millisInFuture
        this.millisInFuture = millisInFuture
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(activity: LifecycleOwner){
        isPause = false
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public fun pause(activity: LifecycleOwner){
        isPause = true
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public fun onDestroy() {
        // This also removes a pending finish runnable, so the listener gets no onFinish after
        // destroy.
        handler.removeCallbacksAndMessages(null)
    }

    fun onFinish() {
        handler.removeMessages(WHAT)
        isCountDownTimering = false
        timeCountUtilListener?.onFinish()
    }

    fun onTick(millisUntilFinished: Long) {
        isCountDownTimering = true
        // While paused the count keeps going, and skipped ticks are not delivered later.
        if (isPause) {
            return
        }
        timeCountUtilListener?.onTick(millisUntilFinished)
        Log.d("onTick", "onTick ${millisUntilFinished}")

    }

    fun start() {
        // Without this guard a second message chain would start, and millis would fall twice per
        // second.
        if (isCountDownTimering)
            return
        isCountDownTimering = true
        startSchedule()
    }

    /**
     * This does not restart the count. If it is running, the next tick reports the new value.
     */
    fun resetMillis(millis: Long= millisInFuture){
        this.millis = millis
    }

    interface TimeCountUtilListener {
        fun onFinish()

        fun onTick(millisUntilFinished: Long)
    }
}
