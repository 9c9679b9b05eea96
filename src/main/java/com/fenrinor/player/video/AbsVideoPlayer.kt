/*
 * A FrameLayout that shows video through a TextureView and forwards playback calls to one engine,
 * built lazily from the engine type in its XML attributes. setUp only records the source. prepare
 * hands the surface, size listener, status listener and config to the engine, then starts
 * preparing. The texture's Surface is given to the engine when it becomes available and taken back
 * when it is destroyed, and size callbacks shrink the texture to the video's aspect ratio. Window
 * mode changes are reported through the engine's status listener, and an optional orientation
 * detector switches between normal and full screen.
 */
package com.fenrinor.player.video

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.fenrinor.player.AbsPlayerEngine
import com.fenrinor.player.PlayerConfig
import com.fenrinor.player.PlayerStatusListener
import com.fenrinor.player.R
import com.fenrinor.player.engine.EngineType
import com.fenrinor.player.engine.HappyEngineFactor
import com.fenrinor.player.utils.PalyerUtil
import com.fenrinor.player.video.contronller.IController

/**
 * 视频播放控件：TextureView 画面 + 播放引擎 + 控制器；准备完成后自动播放
 */
abstract class AbsVideoPlayer(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), IVideoPlayer {

    protected var uir: Uri? = null
    protected var headers: Map<String, String>? = null
    protected var engineType = EngineType.MEDIA_PLAYER
    private var fromLastPosition = false
    protected var loop = false
    protected var cache = false
    protected var mSurface: Surface? = null
    protected var mController: IController? = null
    protected var mOrientationDetector: OrientationDetector? = null
    // 21 normal, 22 full screen, 23 tiny screen
    protected var mCurrentMode = 21
    /**
     * This map is built on the first findCachedView call and holds lookups by id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 本控件独占的引擎，按属性里的引擎类型创建
     */
    open val mPlayerEngine: AbsPlayerEngine? by lazy {
        // This runs on first access, which comes after init has read the engine type from the
        // attributes, so the XML choice applies; later changes to engineType have no effect.
        HappyEngineFactor.createEngine(context.applicationContext, engineType)
    }

    private val textureView = TextureView(context)

    protected val mOnVideoSizeChangedListener = object : AbsPlayerEngine.OnVideoSizeChangedListener {
        override fun onVideoSizeChanged(absPlayerEngine: AbsPlayerEngine, width: Int, height: Int) {
            // Zero or negative sizes are dropped, which also keeps fitTexture from dividing by
            // zero.
            if (width <= 0 || height <= 0) return
            // post runs the resize on the view's UI thread queue, where layout params may be
            // changed.
            post { fitTexture(width, height) }
        }

        override fun onScaleChanged(scale: Float) {
            textureView.scaleX = scale
            textureView.scaleY = scale
        }
    }

    /**
     * 控件自身的状态监听：准备完成即开始播放，播放时保持屏幕常亮
     */
    protected val mediaPlayerListener = object : PlayerStatusListener {
        override fun onPlayStateChanged(status: Int) {
            // Any other status, including pause (6), clears the flag and lets the screen sleep.
            keepScreenOn = status == AbsPlayerEngine.STATE_STARTED
            // Playback begins here once the prepared status arrives; startPlay itself never calls
            // start.
            if (status == AbsPlayerEngine.STATE_PREPARED) start()
        }

        override fun onPlayModeChanged(model: Int) {
        }
    }

    init {
        // Attributes are read only when the view is inflated with an AttributeSet; a view built in
        // code keeps the defaults, including the media player engine.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.happyVideo)
            readAttributes(array)
            array.recycle()
        }
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                // The Surface is kept for a later startPlay and is also handed to the engine right
                // away. Reading mPlayerEngine here creates the engine if it does not exist yet.
                mSurface = Surface(texture).also { mPlayerEngine?.setSurface(it) }
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
            }

            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                // The engine lets go of the surface before the surface is released, so the player
                // is not left holding a released surface.
                mPlayerEngine?.setSurface(null)
                mSurface?.release()
                mSurface = null
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
            }
        }
        // The texture is added first, so controller views added later are drawn above it.
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    open fun readAttributes(array: TypedArray) {
        // Any engine value other than the ijk type, or a missing value, selects the media player
        // engine.
        engineType = if (array.getInt(R.styleable.happyVideo_engine, EngineType.MEDIA_PLAYER.type) == EngineType.IJK_PLAYER.type)
            EngineType.IJK_PLAYER else EngineType.MEDIA_PLAYER
        fromLastPosition = array.getBoolean(R.styleable.happyVideo_isFromLastPosition, false)
        loop = array.getBoolean(R.styleable.happyVideo_loop, false)
        cache = array.getBoolean(R.styleable.happyVideo_isUseCache, false)
        // Building the detector needs an Activity up the context chain; otherwise scanForActivity
        // throws and construction fails.
        if (array.getBoolean(R.styleable.happyVideo_autoChangeOrientation, false)) {
            // Portrait leaves full screen, landscape enters it; rotation is enabled once playing.
            mOrientationDetector = OrientationDetector(PalyerUtil.scanForActivity(context)) { orientation ->
                if ((orientation == 0 || orientation == 180) && isFullScreen()) exitFullScreen()
                // Each turn only moves between normal and full screen, so rotation never changes
                // tiny mode.
                if ((orientation == 90 || orientation == 270) && isNormalScreen()) enterFullScreen()
            }.apply { rotationEnabled = false }
        }
    }

    fun isFromLastPosition() = fromLastPosition

    /**
     * 把视频按比例放进控件中间
     */
    private fun fitTexture(videoWidth: Int, videoHeight: Int) {
        if (width == 0 || height == 0) return
        // The smaller ratio fits the whole video inside the view. For example, a 1080x720 view and
        // a 1280x720 video give min(0.84375, 1.0), so the texture becomes 1080x607.
        val scale = minOf(width.toFloat() / videoWidth, height.toFloat() / videoHeight)
        textureView.layoutParams = LayoutParams((videoWidth * scale).toInt(), (videoHeight * scale).toInt(), Gravity.CENTER)
    }

    /**
     * 绑定引擎并开始准备当前地址
     */
    protected open fun startPlay() {
        // Rotation is enabled even if the method then returns early because the engine or address
        // is missing.
        mOrientationDetector?.rotationEnabled = true
        val engine = mPlayerEngine ?: return
        val url = uir ?: return
        mSurface?.let { engine.setSurface(it) }
        engine.setVideoSizeChangedListener(mOnVideoSizeChangedListener)
        engine.updateListener(mediaPlayerListener, false)
        engine.updateListener(mediaPlayerListener, true)
        // The setters change the engine's existing config and return it, so these three fields are
        // overwritten from the view's values, replacing whatever setPlayerConfig had set.
        engine.playerConfig = engine.playerConfig.setFromLastPosition(fromLastPosition).setLoopPlay(loop).setUseCache(cache)
        engine.setUp(url, headers, false)
        engine.prepare()
    }

    /**
     * Binds or unbinds the controller both as an engine status listener and as a view attached to
     * this player.
     */
    protected fun attachController(controller: IController, attach: Boolean) {
        mPlayerEngine?.updateListener(controller, attach)
        if (attach) controller.attach(this) else controller.detach()
    }

    override fun setController(controller: IController) {
        // The previous controller is detached and its view removed first, so two controllers are
        // not stacked.
        mController?.let {
            attachController(it, false)
            removeView(it.view)
        }
        mController = controller
        addView(controller.view)
        attachController(controller, true)
    }

    /**
     * This only records the source, and nothing loads until prepare. The fromLastPosition given
     * here overrides the XML attribute.
     */
    override fun setUp(url: Uri, header: Map<String, String>?, fromLastPosition: Boolean) {
        uir = url
        headers = header
        this.fromLastPosition = fromLastPosition
    }

    override fun setUp(url: Uri, header: Map<String, String>?, cover: Uri, fromLastPosition: Boolean) {
        setCover(cover)
        setUp(url, header, fromLastPosition)
    }

    /**
     * 封面由控制器显示（见各控制器）
     */
    override fun setCover(cover: Uri?) {
    }

    override fun prepare() = startPlay()

    override fun start() {
        mPlayerEngine?.start()
    }

    override fun pause() {
        mPlayerEngine?.pause()
    }

    override fun stop() {
        mPlayerEngine?.stop()
    }

    override fun release() {
        mPlayerEngine?.release()
    }

    override fun seekTo(pos: Int) {
        mPlayerEngine?.seekTo(pos)
    }

    override fun setMuted(mute: Boolean) {
        mPlayerEngine?.setMuted(mute)
    }

    override fun updateListener(listener: PlayerStatusListener, bindListener: Boolean) {
        mPlayerEngine?.updateListener(listener, bindListener)
    }

    /**
     * Without an engine, a new default config is returned, and changes made to it reach nothing.
     */
    override fun getPlayerConfig(): PlayerConfig = mPlayerEngine?.playerConfig ?: PlayerConfig()

    override fun setPlayerConfig(playerConfig: PlayerConfig) {
        mPlayerEngine?.playerConfig = playerConfig
    }

    override fun getVolume() = mPlayerEngine?.volume ?: 0f

    override fun setVolume(volume: Float) {
        mPlayerEngine?.volume = volume
    }

    override fun getMaxVolume() = mPlayerEngine?.maxVolume ?: 1f

    override fun getCurrentPosition() = mPlayerEngine?.currentPosition ?: 0L

    override fun getDuration() = mPlayerEngine?.duration ?: 0L

    override fun getBufferPercentage() = mPlayerEngine?.bufferPercentage ?: 0

    /**
     * This returns -1 without an engine; isIdle below likewise reports true, since nothing has
     * loaded.
     */
    override fun getCurrentPlayStatus() = mPlayerEngine?.currentPlayStatus ?: -1

    override fun getCurrentUrl() = mPlayerEngine?.currentUrl

    override fun isPrepared() = mPlayerEngine?.isPrepared() ?: false

    override fun isStarted() = mPlayerEngine?.isStarted() ?: false

    override fun isPlaying() = mPlayerEngine?.isPlaying ?: false

    override fun isPaused() = mPlayerEngine?.isPaused() ?: false

    override fun isBusy() = mPlayerEngine?.isBusy() ?: false

    override fun isBuffering() = mPlayerEngine?.isBuffering() ?: false

    override fun isSeeking() = mPlayerEngine?.isSeeking() ?: false

    override fun isCompleted() = mPlayerEngine?.isCompleted ?: false

    override fun isStopped() = mPlayerEngine?.isStopped() ?: false

    override fun isIdle() = mPlayerEngine?.isIdle() ?: true

    override fun isEror() = mPlayerEngine?.isError() ?: false

    override fun getPlayerWindowStatus() = mCurrentMode

    override fun isNormalScreen() = mCurrentMode == 21

    override fun isFullScreen() = mCurrentMode == 22

    override fun isTinyScreen() = mCurrentMode == 23

    private fun changeMode(mode: Int) {
        mCurrentMode = mode
        // The new mode is reported through the engine's status listener, the same channel that
        // carries play states.
        mPlayerEngine?.statusListener?.onPlayModeChanged(mode)
    }

    /**
     * 全屏：横屏显示
     */
    override fun enterFullScreen() {
        // Entering is not guarded by the current mode, so it also switches from tiny mode to full
        // screen.
        PalyerUtil.scanForActivity(context).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        changeMode(22)
    }

    override fun exitFullScreen(): Boolean {
        // Returns false when not in full screen, so the caller can tell whether anything changed.
        if (!isFullScreen()) return false
        PalyerUtil.scanForActivity(context).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        changeMode(21)
        return true
    }

    override fun enterTinyScreen() {
        changeMode(23)
    }

    override fun isRotationSupported() = mOrientationDetector != null

    override fun requestOrientation(isForceLandscape: Boolean): Boolean {
        // Tiny mode refuses orientation requests, and without a detector the answer is false as
        // well.
        return if (isTinyScreen()) false else mOrientationDetector?.requestOrientation(isForceLandscape) ?: false
    }

    override fun isManualLock() = mOrientationDetector?.manualLock ?: false

    open fun findCachedView(idRes: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // A null lookup is stored but does not stick: the elvis operator treats the stored null as
        // a miss and calls findViewById again.
        return cache[idRes] ?: findViewById<View?>(idRes).also { cache[idRes] = it }
    }

    open fun clearCache() {
        viewCache?.clear()
    }
}
