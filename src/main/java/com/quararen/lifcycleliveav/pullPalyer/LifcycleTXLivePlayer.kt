/*
 * Pauses on stop only when needPauseOnStop is true and the player is playing, and records this in
 * pausedByStop. Resume therefore restarts only playback this class paused, never playback the
 * caller paused.
 */
package com.quararen.lifcycleliveav.pullPalyer

import android.content.Context
import android.util.AttributeSet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 *@ClassName LifcycleTXLivePlayer
 *@Description 生命周期感知播放器：ON_STOP 时暂停，ON_RESUME 时恢复，ON_DESTROY 时销毁
 */
open class LifcycleTXLivePlayer : TXLivePlayerExt, LifecycleObserver {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * Cleared on resume, so a later resume with no stop in between does nothing.
     */
    private var pausedByStop = false
    var needPauseOnStop = true

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (pausedByStop){
            pausedByStop = false
            resumePlay()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        if (needPauseOnStop && isPlaying()){
            pausedByStop = true
            pause()
        }
    }
}
