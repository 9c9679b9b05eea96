/*
 * A FrameLayout that plays video through an engine built by a factory and draws the frames onto a
 * GL texture view with a see-through background, sizing that view to half of each decoded frame's
 * width. On construction, XML attributes set the engine type, gravity and playback flags, and
 * setupView then adds the GL view, installs the renderer and hands each surface the renderer
 * prepares to the engine. The engine reports frame sizes through a listener, which halves the
 * width before passing the size on to the GL view. Most player calls forward straight to the
 * engine, and the window mode is tracked by the codes 21, 22 and 23.
 */
package com.fenrinor.player.video.transparent

import android.content.Context
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.widget.FrameLayout

import com.fenrinor.player.AbsPlayerEngine
import com.fenrinor.player.PlayerConfig
import com.fenrinor.player.PlayerStatusListener
import com.fenrinor.player.R
import com.fenrinor.player.engine.EngineType
import com.fenrinor.player.engine.HappyEngineFactor
import com.fenrinor.player.utils.PalyerUtil
import com.fenrinor.player.video.HapyGlTxture
import com.fenrinor.player.video.IVideoPlayer
import com.fenrinor.player.video.OrientationDetector
import com.fenrinor.player.video.contronller.IController

import java.util.HashMap

/**
 * The context is unwrapped with !!, so a null context throws during construction.
 */
class TranspVideoPlayer @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context!!, attrs, defStyleAttr), IVideoPlayer {
    protected var uir: Uri? = null
    protected var headers: Map<String, String>? = null
    protected var engineType = EngineType.MEDIA_PLAYER
    protected var isFromLastPosition = false
    protected var loop = false
    protected var cache = false
    protected var defaultHeightRatio: Float = 0f
    protected var autoChangeOrientation = false
    protected var isFirstFrameAsCover = false
    protected var centerCropError = 0f
    // 21 normal, 22 full screen, 23 tiny screen
    protected var mCurrentMode = 21

    private var viewCache: HashMap<Int, View?>? = null
    protected var mOrientationDetector: OrientationDetector? = null
    private val eglContextVersion = 2
    /**
     * Built on first access, so engineType must already be final by then; applyAttributes sets it
     * before it first touches this property during init.
     */
    val mPlayerEngine: AbsPlayerEngine by lazy {
        HappyEngineFactor.createEngine(context!!.applicationContext, engineType)
    }
    private val container: HapyGlTxture by lazy { HapyGlTxture(context!!) }
    private val renderer: MxRenderer by lazy { MxRenderer() }
    /**
     * Read by setupView, which runs after applyAttributes, so an XML gravity value is in place
     * before the GL view is added.
     */
    private var frameGravity = Gravity.CENTER
    // only half of the decoded frame width is shown
    private var halfWidth = 0
    private var videoHeight = 0
    /**
     * Width of the shown half divided by height; it stays 0 until the engine reports a size, and
     * play resets it to 0.
     */
    protected var videoAspectRatio = 0f

    protected val mOnVideoSizeChangedListener: AbsPlayerEngine.OnVideoSizeChangedListener =
        object : AbsPlayerEngine.OnVideoSizeChangedListener {
            override fun onVideoSizeChanged(
                player: AbsPlayerEngine,
                width: Int,
                height: Int
            ) {
                // Zero or negative sizes are dropped, so the GL view keeps its previous size.
                if (width > 0 && height > 0) {
                    setVideoSize(width, height)
                }
            }

            override fun onScaleChanged(scale: Float) {

            }
        }

    /**
     * applyAttributes must run before setupView, because setupView uses the gravity and engine
     * type it sets.
     */
    init {
        if (attrs != null) {
            val typedArray = context!!.obtainStyledAttributes(attrs, R.styleable.happyVideo)
            typedArray?.apply {
                applyAttributes(typedArray)
            }
            typedArray?.recycle()
        }
        setupView()
    }

    private fun setupView() {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = frameGravity
        }
        addView(container, params)
        container.setEGLContextClientVersion(eglContextVersion)
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil; the alpha channel together with isOpaque = false lets content behind this view
        // show through.
        container.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        renderer.setOnSurfacePrepareListener(object : MxRenderer.OnSurfacePrepareListener {
            override fun onSurfacePrepared(surface: Surface) {
                // The engine gets the surface before this reference to it is released.
                mPlayerEngine.setSurface(surface)
                surface.release()
            }
        })
        container.setRenderer(renderer)
        // Keeps the EGL context across pause so GL resources need not be rebuilt on resume.
        container.preserveEGLContextOnPause = true
        container.isOpaque = false
        // Registers the listener through which the engine's size reports reach setVideoSize.
        mPlayerEngine.setVideoSizeChangedListener(mOnVideoSizeChangedListener)
    }

    /**
     * Only hands the source to the engine; prepare and start must still be called. The zeroed
     * ratio marks the size as unknown until the new stream reports it.
     */
    fun play(uri: Uri, headers: Map<String, String>?, fromLastPosition: Boolean) {
        this.uir = uri
        this.headers = headers
        videoAspectRatio = 0.0f
        mPlayerEngine.setUp(uri, headers, fromLastPosition)
    }

    override fun prepare() {
        // Rotation stays off from applyAttributes until playback is being prepared.
        mOrientationDetector?.apply { rotationEnabled = true }
        mPlayerEngine.prepare()
    }

    override fun isBuffering() = mPlayerEngine.isBuffering()

    override fun isStopped() = mPlayerEngine.isStopped()

    override fun getBufferPercentage() = mPlayerEngine.bufferPercentage

    override fun getCurrentPlayStatus() = mPlayerEngine.currentPlayStatus

    override fun getCurrentPosition() = mPlayerEngine.currentPosition

    override fun getCurrentUrl() = mPlayerEngine.currentUrl

    override fun getDuration() = mPlayerEngine.duration

    override fun getMaxVolume() = mPlayerEngine.maxVolume

    /**
     * An engine with no config yields a fresh default config, which is not stored in the engine.
     */
    override fun getPlayerConfig() = mPlayerEngine.playerConfig ?: PlayerConfig()

    override fun getPlayerWindowStatus() = mCurrentMode

    override fun getVolume() = mPlayerEngine.volume

    override fun isEror() = mPlayerEngine.isError()

    override fun isCompleted() = mPlayerEngine.isCompleted

    override fun isPlaying() = mPlayerEngine.isPlaying

    /**
     * 22 is the full-screen code; 21 is normal and 23 is tiny.
     */
    override fun isFullScreen() = mCurrentMode == 22

    override fun isBusy() = mPlayerEngine.isBusy()

    override fun isSeeking() = mPlayerEngine.isSeeking()

    override fun isNormalScreen() = mCurrentMode == 21

    override fun isManualLock() = mOrientationDetector?.manualLock ?: false

    override fun isTinyScreen() = mCurrentMode == 23

    override fun pause() = mPlayerEngine.pause()

    override fun seekTo(pos: Int) = mPlayerEngine.seekTo(pos)

    override fun setPlayerConfig(playerConfig: PlayerConfig) {
        mPlayerEngine.playerConfig = playerConfig
    }

    override fun setVolume(volume: Float) { mPlayerEngine.volume = volume }

    override fun stop() = mPlayerEngine.stop()

    override fun setCover(uir: Uri?) {

    }

    override fun isPrepared() = mPlayerEngine.isPrepared()

    override fun isIdle() = mPlayerEngine.isIdle()

    override fun release() = mPlayerEngine.release()

    override fun isStarted() = mPlayerEngine.isStarted()

    /**
     * Example: a 1920x1080 frame gives halfWidth 960 and ratio 960/1080 ≈ 0.889. For an odd width
     * such as 1921, the ratio uses 960.5 while the integer halfWidth is 960.
     */
    private fun setVideoSize(width: Int, height: Int) {
        if (width > 0 && height > 0) {
            videoAspectRatio = width.toFloat() / 2 / height
        }
        halfWidth = width / 2
        videoHeight = height
        container.setVideoSize(halfWidth, videoHeight)
    }

    /**
     * Refused in tiny mode, and false when no orientation detector exists.
     */
    override fun requestOrientation(isForceLandscape: Boolean): Boolean {
        return if (isTinyScreen()) false else mOrientationDetector?.requestOrientation(isForceLandscape) ?: false
    }

    /**
     * The cover argument is ignored; this behaves like the overload without it.
     */
    override fun setUp(url: Uri, header: Map<String, String>?, cover: Uri, fromLastPosition: Boolean) {
        play(url, header, fromLastPosition)
    }

    override fun setUp(url: Uri, header: Map<String, String>?, fromLastPosition: Boolean) {
        play(url, header, fromLastPosition)
    }

    override fun updateListener(listener: PlayerStatusListener, bindLissener: Boolean) {
        mPlayerEngine.updateListener(listener, bindLissener)
    }

    override fun start() = mPlayerEngine.start()

    override fun setMuted(mute: Boolean) = mPlayerEngine.setMuted(mute)

    override fun isPaused() = mPlayerEngine.isPaused()

    override fun setController(controller: IController) {

    }

    override fun enterFullScreen() {

    }

    override fun isRotationSupported() = false

    override fun enterTinyScreen() {
    }

    /**
     * Lookups are cached by id in a lazily created map. A null result is stored too, but since a
     * stored null reads the same as a miss, findViewById runs again next time.
     */
    fun getViewById(id: Int): View? {
        var view = viewCache?.get(id)
        if (view != null) {
            return view
        }
        view = findViewById(id)
        if (viewCache == null) {
            viewCache = HashMap()
        }
        viewCache?.put(id, view)
        return view
    }

    /**
     * Call this when child views change, or cached lookups may return views that were removed.
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache?.clear()
        }
    }

    override fun exitFullScreen(): Boolean {
        return false
    }

    /**
     * An engine id that matches neither known type leaves engineType at its current value,
     * MEDIA_PLAYER by default.
     */
    fun applyAttributes(typeArray: TypedArray) {
        val enuId = typeArray.getInt(R.styleable.happyVideo_engine, EngineType.MEDIA_PLAYER.type)
        if(enuId == EngineType.MEDIA_PLAYER.type){
            engineType = EngineType.MEDIA_PLAYER
        }else if(enuId == EngineType.IJK_PLAYER.type){
            engineType = EngineType.IJK_PLAYER
        }
        frameGravity = typeArray.getInt(R.styleable.happyVideo_frameGravity, Gravity.CENTER)

        defaultHeightRatio = typeArray.getFloat(R.styleable.happyVideo_heightRatio,0f)
        isFromLastPosition = typeArray.getBoolean(R.styleable.happyVideo_isFromLastPosition,false)
        loop = typeArray.getBoolean(R.styleable.happyVideo_loop,false)
        cache = typeArray.getBoolean(R.styleable.happyVideo_isUseCache,false)
        autoChangeOrientation = typeArray.getBoolean(R.styleable.happyVideo_autoChangeOrientation,false)
        isFirstFrameAsCover = typeArray.getBoolean(R.styleable.happyVideo_isFirstFrameAsCover,false)
        centerCropError = typeArray.getFloat(R.styleable.happyVideo_centerCropError,0f)

        // This is the first access to mPlayerEngine, so the engine is built here using the
        // engineType chosen above.
        val config: PlayerConfig? = mPlayerEngine.playerConfig
        config?.setFromLastPosition(isFromLastPosition)
            ?.setLoopPlay(loop)
            ?.setUseCache(cache)
        mPlayerEngine.playerConfig = config!!
        if (autoChangeOrientation) {
            // Portrait angles (0 or 180) while in full screen ask to leave it, and landscape
            // angles (90 or 270) while in normal mode ask to enter it.
            mOrientationDetector = OrientationDetector(
                PalyerUtil.scanForActivity(context)
            ) { orientation ->
                if ((orientation == 0 || orientation == 180) && isFullScreen())
                    exitFullScreen()
                if ((orientation == 90 || orientation == 270) && isNormalScreen())
                    enterFullScreen()
            }
            if (mOrientationDetector != null) {
                // Starts disabled; prepare turns rotation on.
                mOrientationDetector!!.rotationEnabled = false
            }
        }
    }



    companion object {


        private const val DEFAULT_ASPECT_RATIO = 9f / 16
    }
}
