package com.fenrinor.player.engine

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import com.fenrinor.player.AbsPlayerEngine

/**
 * 系统MediaPlayer引擎
 */
class NativeEngine(context: Context) : AbsPlayerEngine(context) {
    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null
    private var sizeListener: OnVideoSizeChangedListener? = null
    private var autoPlay = false
    private var bufferPercent = 0
    private var statusBeforeSeek = STATE_PREPARED

    /**
     * 已准备好（非空闲、停止、错误）时才可播放、暂停、跳转
     */
    private val ready get() = getPlayStatus() > 0 && !isError()

    private fun changeStatus(status: Int) {
        setPlayStatus(status)
        statusListener.onPlayStateChanged(status)
    }

    private fun player(): MediaPlayer = mediaPlayer ?: MediaPlayer().also { mp ->
        mediaPlayer = mp
        surface?.let { mp.setSurface(it) }
        mp.setOnPreparedListener {
            changeStatus(STATE_PREPARED)
            val progress = readProgress()
            if (config.isFromLastPosition() && progress > 0) seekTo(progress)
            if (autoPlay) start()
        }
        mp.setOnCompletionListener { changeStatus(9) }
        mp.setOnErrorListener { _, _, _ -> changeStatus(10); true }
        mp.setOnSeekCompleteListener { if (isSeeking()) changeStatus(if (it.isPlaying) STATE_STARTED else statusBeforeSeek) }
        mp.setOnBufferingUpdateListener { _, percent -> bufferPercent = percent }
        mp.setOnInfoListener { player, what, _ ->
            when (what) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> changeStatus(8)
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> changeStatus(if (player.isPlaying) STATE_STARTED else 6)
            }
            false
        }
        mp.setOnVideoSizeChangedListener { _, width, height -> sizeListener?.onVideoSizeChanged(this, width, height) }
        applyConfig()
    }

    override fun openSource(uri: Uri, headers: Map<String, String>?, autoPlay: Boolean) {
        this.autoPlay = autoPlay
        bufferPercent = 0
        val mp = player()
        mp.reset()
        setPlayStatus(-1)
        mp.setDataSource(context, uri, headers)
    }

    override fun prepare() {
        mediaPlayer?.prepareAsync()
    }

    override fun start() {
        if (!ready) return
        requestAudioFocus2()
        player().start()
        changeStatus(STATE_STARTED)
    }

    /**
     * 暂停后为忙碌状态(6)：点击或重新获得音频焦点时恢复播放
     */
    override fun pause() {
        if (!isPlaying) return
        player().pause()
        changeStatus(6)
    }

    override fun stop() {
        if (!ready) return
        saveProgress()
        player().stop()
        changeStatus(0)
    }

    override fun seekTo(pos: Int) {
        if (!ready) return
        if (!isSeeking()) statusBeforeSeek = getPlayStatus()
        changeStatus(7)
        player().seekTo(pos)
    }

    override fun release() {
        super.release()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override val isPlaying: Boolean
        get() = !isError() && mediaPlayer?.isPlaying == true

    override val currentPosition: Long
        get() = if (isError()) 0 else mediaPlayer?.currentPosition?.toLong() ?: 0

    override val duration: Long
        get() = if (ready) player().duration.toLong() else 0

    override val bufferPercentage: Int
        get() = bufferPercent

    override var volume: Float
        get() = super.volume
        set(value) {
            super.volume = value
            mediaPlayer?.setVolume(value, value)
        }

    override fun setSurface(surface: Surface) {
        this.surface = surface
        mediaPlayer?.setSurface(surface)
    }

    override fun setVideoSizeChangedListener(listener: OnVideoSizeChangedListener) {
        sizeListener = listener
    }

    override fun applyConfig() {
        mediaPlayer?.isLooping = config.isLoopPlay()
    }
}
