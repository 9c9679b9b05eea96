/*
 * Wraps a TXLivePlayer in a FrameLayout and sends its network and play callbacks, plus pause and
 * resume events it raises itself, to each registered controller. Each start tears down the
 * previous TXCloudVideoView, adds a new one and binds it to the player; stopPlayer and destroy
 * unbind and discard it. The listener loops and pause/resume all iterate the same controllers
 * list. setTXLivePlayConfig reads playAutoAdjust and the retry fields when it runs, so set those
 * first.
 */
package com.quararen.lifcycleliveav.pullPalyer

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import com.quararen.lifcycleliveav.em.PlayAutoAdjust
import com.quararen.lifcycleliveav.em.renderRotation
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * 基于 TXLivePlayer 的拉流播放器视图，播放事件会分发给已注册的控制器。
 */
open class TXLivePlayerExt : FrameLayout, ILivePlayer {

    /**
     * Controllers are notified in insertion order and duplicates are not filtered, so a controller
     * added twice gets every event twice.
     */
    private var controllers: ArrayList<IPullPlayController> = ArrayList()
    /**
     * Null until the first startPlayWithType, then replaced on every start.
     */
    private var cloudVideoView: TXCloudVideoView? = null // 注意：需要注册onDestory

    private val logTag = "TXPlayer"

    // 播放模式
    var playAutoAdjust = PlayAutoAdjust.QuicknessMODEL

    // 重连机制
    var connectRetryCount = 5
    /**
     * Copied into the SDK config only inside setTXLivePlayConfig; later changes apply only after
     * calling it again.
     */
    var connectRetryInterval = 3

    constructor(context: Context) : super(context) {
        // Both constructors build the player at once, so mTxLivePlayer is set before any other
        // member can run.
        initPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPlayer()
    }

    /**
     * Created lazily on the first findCachedViewById call.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * One instance is reused for every video view this class adds.
     */
    private val layoutParams: FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )

    lateinit var mTxLivePlayer: TXLivePlayer

    private fun initPlayer() {
        mTxLivePlayer = TXLivePlayer(context)
        mTxLivePlayer.setRenderRotation(renderRotation())
        // Each callback reaches the controllers registered at the moment it fires, not at
        // construction.
        mTxLivePlayer.setPlayListener(object : ITXLivePlayListener {
            override fun onNetStatus(bundle: Bundle) {
                for (controller in controllers) {
                    controller.onNetStatus(bundle)
                }
            }

            override fun onPlayEvent(event: Int, bundle: Bundle?) {
                for (controller in controllers) {
                    controller.onPlayEvent(event, bundle)
                }
            }
        })
    }

    override fun clearControllers() {
        controllers.clear()
    }

    override fun destroy() {
        controllers.clear()
        // Controllers are dropped before the stop, so nothing in this class forwards events to
        // them afterwards; a later start still works because it builds a new view.
        stopPlayer(true)
    }

    override fun isPlaying() = mTxLivePlayer.isPlaying

    override fun pause() {
        // The pause event comes from this class directly, and each controller gets it with a null
        // bundle.
        mTxLivePlayer.pause()
        for (ctr in controllers) {
            ctr.onPlayEvent(pauseEvent(), null)
        }
    }

    override fun setAudioRoute(audioRoute: Int) {
        mTxLivePlayer.setAudioRoute(audioRoute)
    }

    override fun setAudioVolumeEvaluationListener(listener: TXLivePlayer.ITXAudioVolumeEvaluationListener) {
        // 启动音量大小提示,估值使用300ms
        setAudioVolumeInterval(300)
        // The interval is always forced to 300 here, replacing any earlier setAudioVolumeInterval
        // value.
        mTxLivePlayer.setAudioVolumeEvaluationListener(listener)
    }

    override fun setMute(mute: Boolean) {
        mTxLivePlayer.setMute(mute)
    }

    override fun setRenderMode(mode: Int) {
        mTxLivePlayer.setRenderMode(mode)
    }

    override fun setSurface(surface: Surface) {
        mTxLivePlayer.setSurface(surface)
    }

    override fun setTXLivePlayConfig(enableAEC: Boolean) {
        val mPlayConfig = TXLivePlayConfig()
        // Quickness pins the cache at 1 with auto adjust on. Fluency fixes it at 5 with auto
        // adjust off. Auto lets it move between 1 and 5.
        when (playAutoAdjust) {
            PlayAutoAdjust.QuicknessMODEL -> {
                // 极速模式
                mPlayConfig.apply {
                    setAutoAdjustCacheTime(true)
                    setMinAutoAdjustCacheTime(1f)
                    setMaxAutoAdjustCacheTime(1f)
                }
            }
            PlayAutoAdjust.FluencyMODEL -> {
                // 缓存模式
                mPlayConfig.apply {
                    setAutoAdjustCacheTime(false)
                    setMinAutoAdjustCacheTime(5f)
                    setMaxAutoAdjustCacheTime(5f)
                }
            }
            PlayAutoAdjust.AutoMDOEL -> {
                // 自动模式
                mPlayConfig.apply {
                    setAutoAdjustCacheTime(true)
                    setMinAutoAdjustCacheTime(1f)
                    setMaxAutoAdjustCacheTime(5f)
                }
            }
        }
        Log.e(logTag, "当前播放模式：$playAutoAdjust")

        // 重连机制
        mPlayConfig.apply {
            setConnectRetryCount(connectRetryCount)
            setConnectRetryInterval(connectRetryInterval)
            setEnableMessage(true)
            enableAEC(enableAEC)
        }

        // A new config is built on each call, so nothing from an earlier call carries over.
        mTxLivePlayer.setConfig(mPlayConfig)
    }

    override fun playUrl(liveUrl: String?): Int {
        // A null URL gives -1 from startPlayWithType.
        return startPlayWithType(liveUrl, 5)
    }

    override fun addController(controller: IPullPlayController) {
        this.controllers.add(controller)
        // The controller is told about this player right after it is added, so it can call back
        // into the player at once.
        controller.onPlayerAttached(this)
    }

    override fun enableHardwareDecode(enable: Boolean) {
        mTxLivePlayer.enableHardwareDecode(enable)
    }

    override fun resumePlay() {
        mTxLivePlayer.resume()
        for (ctr in controllers) {
            ctr.onPlayEvent(resumeEvent(), null)
        }
    }

    override fun startPlayAuto(url: String): Int {
        when {
            url.contains(".flv") -> {
                return startPlayWithType(url, 1)
            }
            url.startsWith("rtmp://") -> {
                return startPlayWithType(url, 0)
            }
            else -> {
                return startPlayWithType(url, 2)
            }
        }
    }

    // mPlayType: int ：
    // 播放类型：
    //          1、TXLivePlayer.PLAY_TYPE_LIVE_RTMP 直播，传⼊ rtmp 地址；
    //          2、TXLivePlayer.PLAY_TYPE_LIVE_FLV 直播，传⼊ http 地址；
    //          3、TXLivePlayer.PLAY_TYPE_VOD_FLV 点播，传⼊ http 地址；
    //           4、TXLivePlayer.PLAY_TYPE_VOD_HLS 点播，传⼊ http 地址；
    override fun startPlayWithType(liveUrl: String?, mPlayType: Int): Int {
        if (liveUrl == null) {
            // Any other return value is whatever startPlay returns.
            return -1
        }

        // On the first call cloudVideoView is null and these safe calls are skipped.
        cloudVideoView?.stop(true)
        cloudVideoView?.onDestroy()
        cloudVideoView?.clearLastFrame(true)
        this@TXLivePlayerExt.removeAllViews()
        cloudVideoView = TXCloudVideoView(context)
        addView(cloudVideoView, layoutParams)


        // The old stream is stopped before the new view is bound, so the previous stream never
        // renders into it.
        mTxLivePlayer.stopPlay(true)
        mTxLivePlayer.setPlayerView(cloudVideoView)

        return mTxLivePlayer.startPlay(liveUrl, mPlayType)
    }


    override fun stopPlayer(clearLastImage: Boolean) {
        // The field still holds the destroyed view until the next start replaces it.
        mTxLivePlayer.setPlayerView(null) // remove video view from the player
        mTxLivePlayer.stopRecord() // stop record
        mTxLivePlayer.stopPlay(clearLastImage)
        cloudVideoView?.stop(true)
        cloudVideoView?.onDestroy()
        cloudVideoView?.clearLastFrame(true)
        this@TXLivePlayerExt.removeAllViews()
    }

    override fun setAudioVolumeInterval(intervalMs: Int) {
        mTxLivePlayer.enableAudioVolumeEvaluation(intervalMs)
    }

    override fun takeSnapshot(listener: TXLivePlayer.ITXSnapshotListener) {
        mTxLivePlayer.snapshot(listener)
    }

    fun findCachedViewById(key: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        // A hit skips the hierarchy search. Entries stay until clearViewCache, even for views that
        // removeAllViews has detached.
        var view = viewCache!![key]
        if (view == null) {
            view = findViewById(key)
            viewCache!![key] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
