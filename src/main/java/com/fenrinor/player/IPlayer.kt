/*
 * Defines the common contract for player engines: transport controls, position and duration,
 * volume and config, status queries over the integer play status, and listener registration. setUp
 * defaults to no headers and no autoplay, so a caller may pass only the URL.
 */
package com.fenrinor.player

import android.net.Uri

/**
 *统一的video player（mediaPlayer/ijkPlayer）
 *描述：
 * 1、封装底层播放器核心API
 * 2、处理播放器状态，进度，音量
 * 3、播放器Listener回调
 */
interface IPlayer {

    fun start()

    fun pause()

    fun stop()

    fun seekTo(pos: Int)

    val isCompleted: Boolean

    val isPlaying: Boolean

    val currentPosition: Long

    val duration: Long

    val bufferPercentage: Int

    var volume: Float

    var playerConfig: PlayerConfig

    val currentPlayStatus: Int

    val currentUrl: Uri?

    val maxVolume: Float

    fun setUp(url: Uri, headers: Map<String, String>? = null,autoPlay:Boolean = false)

    fun updateListener(listener: PlayerStatusListener, state: Boolean)

    fun setMuted(muted: Boolean)

    fun isPaused(): Boolean

    fun isIdle(): Boolean

    fun release()

    fun prepare()

    fun isPrepared(): Boolean

    fun isBuffering(): Boolean

    fun isStopped(): Boolean

    fun isStarted(): Boolean

    fun isError(): Boolean

    fun isBusy(): Boolean

    fun isSeeking(): Boolean

}
