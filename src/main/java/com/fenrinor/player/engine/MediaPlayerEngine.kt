/*
 * Turns the callbacks of both player types into the shared status codes: subclasses build the
 * player and route its callbacks into the on… handlers, which report through changeStatus.
 * player() creates the player lazily and applies the stored surface and looping setting, so
 * setSurface and applyConfig work before or after the player exists. A source is loaded by
 * openSource and then prepare, and start, stop, seekTo and duration act only when ready.
 */
package com.fenrinor.player.engine

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import com.fenrinor.player.AbsPlayerEngine

/**
 * IjkEngine 与 NativeEngine 共用的播放状态与控制：子类只把这些调用接到各自的播放器上，
 * 并把播放器的回调交给下面的 on… 方法（缓冲信息码两种播放器相同：701/702）。
 */
abstract class MediaPlayerEngine<P : Any>(context: Context) : AbsPlayerEngine(context) {
    private var mediaPlayer: P? = null
    private var surface: Surface? = null
    private var sizeListener: OnVideoSizeChangedListener? = null
    private var autoPlay = false
    protected var bufferPercent = 0
    /**
     * This is the status to restore after a seek that completes while the player is not playing.
     */
    private var statusBeforeSeek = STATE_PREPARED

    /**
     * 已准备好（非空闲、停止、错误）时才可播放、暂停、跳转
     */
    private val ready get() = getPlayStatus() > 0 && !isError()

    /** 新建播放器并设好它的回调 */
    protected abstract fun newPlayer(): P
    protected abstract fun setSurface(player: P, surface: Surface?)
    protected abstract fun setDataSource(player: P, uri: Uri, headers: Map<String, String>?)
    protected abstract fun reset(player: P)
    protected abstract fun prepareAsync(player: P)
    protected abstract fun start(player: P)
    protected abstract fun pause(player: P)
    protected abstract fun stop(player: P)
    protected abstract fun seekTo(player: P, pos: Int)
    protected abstract fun release(player: P)
    protected abstract fun isPlaying(player: P): Boolean
    protected abstract fun currentPosition(player: P): Long
    protected abstract fun duration(player: P): Long
    protected abstract fun setVolume(player: P, volume: Float)
    protected abstract fun setLooping(player: P, looping: Boolean)

    protected fun changeStatus(status: Int) {
        setPlayStatus(status)
        statusListener.onPlayStateChanged(status)
    }

    protected fun onPrepared() {
        changeStatus(STATE_PREPARED)
        val progress = readProgress()
        // The status is set before seeking and starting because both of those calls check ready. A
        // saved position of 0 is not sought.
        if (config.isFromLastPosition() && progress > 0) seekTo(progress)
        if (autoPlay) start()
    }

    protected fun onSeekComplete(playing: Boolean) {
        // A seek completion that arrives outside a seek is ignored. While playing, it reports
        // started; otherwise it restores the remembered status. For example, paused 6 becomes 7
        // during the seek and returns to 6.
        if (isSeeking()) changeStatus(if (playing) STATE_STARTED else statusBeforeSeek)
    }

    protected fun onInfo(what: Int, playing: Boolean) {
        when (what) {
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> changeStatus(8)
            // When buffering ends, the status goes back to started if the player is playing,
            // otherwise to the paused code 6.
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> changeStatus(if (playing) STATE_STARTED else 6)
        }
    }

    protected fun onVideoSizeChanged(width: Int, height: Int) {
        sizeListener?.onVideoSizeChanged(this, width, height)
    }

    private fun player(): P = mediaPlayer ?: newPlayer().also { mp ->
        mediaPlayer = mp
        // A surface that was set before the player existed is applied now, along with looping.
        surface?.let { setSurface(mp, it) }
        applyConfig()
    }

    override fun openSource(uri: Uri, headers: Map<String, String>?, autoPlay: Boolean) {
        this.autoPlay = autoPlay
        bufferPercent = 0
        val mp = player()
        // reset returns a reused player to the idle state that is required before setDataSource.
        reset(mp)
        // The status -1 is set without notifying listeners, and it keeps ready false until the
        // player is prepared.
        setPlayStatus(-1)
        setDataSource(mp, uri, headers)
    }

    override fun prepare() {
        // With no player, openSource has not run yet and this call does nothing.
        mediaPlayer?.let { prepareAsync(it) }
    }

    override fun start() {
        if (!ready) return
        requestAudioFocus()
        start(player())
        changeStatus(STATE_STARTED)
    }

    /**
     * 暂停后为忙碌状态(6)：点击或重新获得音频焦点时恢复播放
     */
    override fun pause() {
        // This checks playing rather than ready, so pausing a player that is prepared but not
        // started does nothing.
        if (!isPlaying) return
        pause(player())
        changeStatus(6)
    }

    override fun stop() {
        if (!ready) return
        saveProgress()
        stop(player())
        changeStatus(0)
    }

    override fun seekTo(pos: Int) {
        if (!ready) return
        // A second seek made before the first one completes keeps the status from before the first
        // seek.
        if (!isSeeking()) statusBeforeSeek = getPlayStatus()
        changeStatus(7)
        seekTo(player(), pos)
    }

    override fun release() {
        super.release()
        mediaPlayer?.let { release(it) }
        // Clearing the player makes the next player() call build a fresh one.
        mediaPlayer = null
    }

    override val isPlaying: Boolean
        get() = !isError() && mediaPlayer?.let { isPlaying(it) } == true

    override val currentPosition: Long
        get() = if (isError()) 0 else mediaPlayer?.let { currentPosition(it) } ?: 0

    override val duration: Long
        get() = if (ready) duration(player()) else 0

    override val bufferPercentage: Int
        get() = bufferPercent

    override var volume: Float
        get() = super.volume
        set(value) {
            super.volume = value
            mediaPlayer?.let { setVolume(it, value) }
        }

    override fun setSurface(surface: Surface?) {
        this.surface = surface
        mediaPlayer?.let { setSurface(it, surface) }
    }

    override fun setVideoSizeChangedListener(listener: OnVideoSizeChangedListener) {
        sizeListener = listener
    }

    override fun applyConfig() {
        mediaPlayer?.let { setLooping(it, config.isLoopPlay()) }
    }
}
