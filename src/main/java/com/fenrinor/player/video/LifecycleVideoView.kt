/*
 * Observes a lifecycle owner through annotated handlers: pausing the page pauses a playing video,
 * resuming restarts it only if this view paused it, and destroying the page releases the engine.
 */
package com.fenrinor.player.video

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * 跟随页面生命周期的播放器：页面暂停时暂停、恢复时继续，销毁时释放
 */
class LifecycleVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsVideoPlayer(context, attrs, defStyleAttr), LifecycleObserver {

    private var pausedByLifecycle = false

    fun setUp(url: String?, headers: Map<String, String>?, fromLastPosition: Boolean) {
        setUp(Uri.parse(url ?: ""), headers, fromLastPosition)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPagePause() {
        // Remembering whether the video was playing keeps a video the user paused from restarting
        // on resume.
        pausedByLifecycle = isPlaying()
        if (pausedByLifecycle) pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onPageResume() {
        if (pausedByLifecycle) start()
        // The flag is cleared so that a later resume without a preceding pause does nothing.
        pausedByLifecycle = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onPageDestroy() {
        release()
    }
}
