/*
 * Wraps an underlying player engine behind IPlayer, keeping one integer play status that the is...
 * checks read, and routing setUp through an optional HTTP cache proxy before subclasses open the
 * source. Subclasses supply openSource, setSurface, applyConfig and the playback calls, and they
 * report events through statusListener, which passes each one on to the registered listeners.
 * requestAudioFocus, available to subclasses, registers a focus listener: a transient loss pauses
 * playback and a later gain resumes it. Position is saved per URL path on release, and release
 * empties the listener list, so listeners must be added again after it.
 */
package com.fenrinor.player

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.view.Surface
import com.fenrinor.player.cache.HttpProxyCacheManager
import com.fenrinor.player.utils.LogUtil
import com.fenrinor.player.utils.PalyerUtil

/**
 *Player抽象
 *描述：
 * 1、封装底层播放器核心API
 * 2、处理播放器状态，进度，音量
 * 3、播放器Listener回调
 */
abstract class AbsPlayerEngine(protected val context: Context) : IPlayer {

    interface OnVideoSizeChangedListener {
        fun onVideoSizeChanged(absPlayerEngine: AbsPlayerEngine, width: Int, height: Int)
        fun onScaleChanged(scale: Float)
    }


    /**
     * Only states 1 and 2 are named; the other status codes (-1 idle, 0 stopped, 3 paused, 6, 7
     * seeking, 8 buffering, 9 completed, 10 error) appear as literals in the checks below.
     */
    companion object {
        /**
         * 准备状态
         */
        internal const val STATE_PREPARED = 1

        /**
         * 开始（播放|缓冲）状态
         */
        internal const val STATE_STARTED = 2
    }

    /**
     * VideoView控制的Surface
     */
    abstract fun setSurface(surface: Surface?)

    /**
     * 视频尺寸变化监听
     */
    abstract fun setVideoSizeChangedListener(listener: OnVideoSizeChangedListener)

    /**
     * 播放状态
     */
    private var playStatus = -1

    /**
     * 当前播放的路径
     */
    final override var currentUrl: Uri? = null
        /**
         * Holds the URL passed to setUp, never the proxy URL, so progress keys stay tied to the
         * original address.
         */
        private set

    /**
     * 是否因短暂失去音频焦点而暂停
     */
    private var pausedByFocusLoss = false

    /**
     * Saved by setMuted(true) and restored on unmute; it starts at 0, so unmuting before any mute
     * sets volume to 0.
     */
    private var volumeBeforeMute: Float = 0F;

    /**
     * On transient loss, pauses only if playing and remembers it; on gain, resumes only if that
     * pause happened and status is 6 or buffering (8), then clears the flag either way.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener {
        when(it) {
            AudioManager.AUDIOFOCUS_GAIN ->{
                if (pausedByFocusLoss && isBusy()) {
                    start()
                }
                pausedByFocusLoss = false
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ->
                if (isPlaying) {
                    pause()
                    pausedByFocusLoss = true
                }
        }
    }


    protected var config = PlayerConfig()

    /**
     * 设置播放器配置
     */
    override var playerConfig: PlayerConfig
        get() = config
        set(value) {
            // applyConfig runs after the field is replaced, so the subclass reads the new config.
            config = value;
            applyConfig()
        }

    abstract fun applyConfig()

    /**
     * 记录播放状态
     */
    protected fun setPlayStatus(status: Int) {
        playStatus = status
    }

    protected fun getPlayStatus(): Int {
        return playStatus
    }

    private var logTag = ""

    fun getLogTag(): String {
        return logTag
    }

    fun setLogTag(logTag: String) {
        this.logTag = logTag
    }

    override val currentPlayStatus: Int
        get() = playStatus

    /**
     * 播放资源
     */
    final override fun setUp(url: Uri, headers: Map<String, String>?,autoPlay:Boolean) {
        //如果开启了缓存
        var dataSource = url
        if (url.toString().startsWith("http") && config.isUseCache()) {
            val proxyCacheManager = HttpProxyCacheManager.getInstance().getProxy(context.applicationContext)
            val proxyUrl: String = proxyCacheManager.getProxyUrl(url.toString())
            LogUtil.log(logTag + "setUp  proxyUrl  " + proxyUrl)
            dataSource = Uri.parse(proxyUrl)
        }
        this.currentUrl = url
        openSource(dataSource, headers,autoPlay)
        //重新应用当前音量
        volume = volume
    }

    /**
     * 播放具体数据源
     */
    internal abstract fun openSource(uri: Uri, headers: Map<String, String>?,autoPlay:Boolean)

    /**
     *释放资源
     */
    override fun release() {
        // Progress is saved while the status still tells what the player was doing. Listeners are
        // told of -1 (idle) before clearListeners empties the list, so they still receive it.
        saveProgress()
        playStatus = -1
        audioManager.abandonAudioFocus(audioFocusListener)
        statusListener.onPlayStateChanged(playStatus)
        Runtime.getRuntime().gc()
        clearListeners()
    }

    /**
     * 保存播放进度
     */
    protected fun saveProgress() {
        // Only playing, seeking, buffering or busy states save the position; completion stores 0
        // so the next readProgress starts from the beginning; other states write nothing and keep
        // the last saved value.
        if (isPlaying || isSeeking() || isBuffering() || isBusy()) {
            //播放中记录当前进度
            PalyerUtil.saveProgress(context, currentUrl?.path, currentPosition.toInt())
        } else if (isCompleted) {
            //播放完成清除进度
            PalyerUtil.saveProgress(context, currentUrl?.path, 0)
        }
    }


    /**
     * 请求音频焦点
     */
    protected fun requestAudioFocus() {
        // Cleared so a pause from an earlier transient loss cannot cause a resume on the next
        // focus gain.
        pausedByFocusLoss = false
        audioManager.requestAudioFocus(
                audioFocusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN
        )
    }


    /**
     * Plain list: adding the same listener twice delivers each event twice, and remove drops one
     * entry.
     */
    protected var listeners = ArrayList<PlayerStatusListener>()

    /**
     * 清除监听器
     */
    fun clearListeners() {
        listeners.clear()
    }


    /**
     *读取播放进度
     */
    protected fun readProgress(): Int {
        // Keyed by the path of currentUrl, so it reads the entry for the URL of the last setUp.
        return PalyerUtil.getProgress(context,currentUrl?.path)
    }


    /**
     * 更新监听器
     */
    override fun updateListener(listener: PlayerStatusListener, state: Boolean) {
        if (state)
            listeners.add(listener)
        else
            listeners.remove(listener)
    }


    override fun isPrepared(): Boolean {
        return playStatus == STATE_PREPARED
    }

    override fun isBuffering(): Boolean {
        return playStatus == 8
    }

    override fun isStopped(): Boolean {
        return playStatus == 0
    }

    override fun isIdle(): Boolean {
        return playStatus == -1
    }

    override fun isStarted(): Boolean {
        return playStatus == STATE_STARTED
    }

    override fun isPaused(): Boolean {
        return playStatus == 3
    }

    override fun isError(): Boolean {
        return playStatus == 10
    }

    override fun isBusy(): Boolean {
        // Covers status 6 and buffering (8); the focus-gain resume and saveProgress both rely on
        // it.
        return playStatus == 6
                || isBuffering()
    }

    override fun isSeeking(): Boolean {
        return playStatus == 7
    }

    override val isCompleted: Boolean
        get() = playStatus == 9

    /**
     * 音量
     */
    override var volume: Float = 0.5f

    /**
     * Muting twice overwrites the saved value with 0, so a later unmute restores 0.
     */
    override fun setMuted(muted: Boolean) {
        if (!muted) {
            volume = volumeBeforeMute
        } else {
            volumeBeforeMute = volume;
            volume = 0f
        }
    }

    override val maxVolume: Float
        get() = 1.0f

    //region Listener

    val statusListener: PlayerStatusListener = object : PlayerStatusListener {

        // Each event is passed on to every registered listener in the order they were added.
        override fun onPlayStateChanged(status: Int) {
            listeners.forEach { it.onPlayStateChanged(status) }
        }

        override fun onPlayModeChanged(model: Int) {
            listeners.forEach { it.onPlayModeChanged(model) }
        }
    }

    //endregion

    private val audioManager: AudioManager by lazy {
        // Lazy, so the system service is looked up only when focus is first requested or
        // abandoned.
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

}
