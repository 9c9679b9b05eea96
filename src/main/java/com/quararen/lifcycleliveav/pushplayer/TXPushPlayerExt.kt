/*
 * A FrameLayout that wraps a TXLivePusher. The init block adds a GLSurfaceView child, creates the
 * pusher and its config, and sends every push event and network status report to the registered
 * controllers. Callers set public fields such as pushType, bitmap or mVideoFPS first. startPush
 * then builds the config through applyPushConfig, starts the pusher and sets isStartPUSH, and
 * pausePush and resumePush act only while that flag is true. stopPush detaches the listeners,
 * stops the pusher and preview, and removes the child views and controllers.
 */
package com.quararen.lifcycleliveav.pushplayer

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quararen.lifcycleliveav.em.CameraType
import com.quararen.lifcycleliveav.em.PushType
import com.quararen.lifcycleliveav.em.VideoQualityType
import com.quararen.lifcycleliveav.em.bdVideoQuality
import com.quararen.lifcycleliveav.em.defaultCustomModeType
import com.quararen.lifcycleliveav.em.defaultHardwareAcceleration
import com.quararen.lifcycleliveav.em.fhdVideoQuality
import com.quararen.lifcycleliveav.em.hdVideoQuality
import com.quararen.lifcycleliveav.em.linkMacMainVideoQuality
import com.quararen.lifcycleliveav.em.linkMacSubVideoQuality
import com.quararen.lifcycleliveav.em.linkVideoPushResolution
import com.quararen.lifcycleliveav.em.normalPushResolution
import com.quararen.lifcycleliveav.em.pkPushResolution
import com.quararen.lifcycleliveav.em.sdVideoQuality
import com.tencent.rtmp.ITXLivePushListener
import com.tencent.rtmp.TXLivePushConfig
import com.tencent.rtmp.TXLivePusher
import com.tencent.rtmp.ui.TXCloudVideoView
import java.util.ArrayList
import java.util.HashMap
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

open class TXPushPlayerExt : FrameLayout, IPushPlayer,
    GLSurfaceView.Renderer {

    lateinit var videoView: GLSurfaceView
    private var cloudVideoView: TXCloudVideoView? = null;
    lateinit var mLivePusher: TXLivePusher
    lateinit var mLivePushConfig: TXLivePushConfig;
    /**
     * startPush sets this and stopPush clears it. It is the only state that isPushing reports.
     */
    var isStartPUSH = false

    /**
     * applyPushConfig uses this as the pause image only when it is non-null, and stopPush resets
     * it to null.
     */
    var bitmap:Bitmap? = null;
    var mVideoEncodeGop = 3;
    var mConnectRetryCount = 5;//失败重连5次
    var mVideoFPS = 15;
    var hardwareAcceleration = defaultHardwareAcceleration();
    var customModeType = defaultCustomModeType();
    var pauseFlag = 3;
    /**
     * A value of -1 means the push type's default resolution. applyPushConfig sets it from its
     * argument and resets it to -1 afterwards.
     */
    var mVideoResolution = -1;
    private var cameraType: CameraType = CameraType.FrontCamera
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * The push listener set in init forwards events to this list, and stopPush clears it.
     */
    private val controllers = ArrayList<IPushPlayerController>()
    /**
     * The same params object is reused for every child this view adds.
     */
    private val layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
        Gravity.CENTER
    )
    /**
     * startPush reads this to pick the config branch in applyPushConfig.
     */
    var pushType = PushType.NONM;
    /**
     * When false, pausePush and resumePush skip the pusher itself and only pause or resume the GL
     * view.
     */
    var isPullBackGroud = true;
    var pausePushBitmapTime = 300;
    /**
     * True while the SDK preview view is in use. replaceVideoView sets it to false, which makes
     * startPush remove cloudVideoView.
     */
    var isTxPerView = true;


    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

    /**
     * Runs after the super call in either constructor, so each instance starts with the GL view as
     * its first child.
     */
    init {
        videoView = GLSurfaceView(context)
        addView(videoView, layoutParams)
        //直播发送端
        mLivePusher =
            TXLivePusher(context)
        mLivePushConfig = TXLivePushConfig()

        mLivePusher.setPushListener(object :
            ITXLivePushListener {
            // Push events reach the controllers through their onPlayEvent method, in the order the
            // controllers were added.
            override fun onPushEvent(
                i: Int,
                bundle: Bundle?
            ) {
                for (con in controllers) {
                    con.onPlayEvent(i, bundle)
                }
            }

            override fun onNetStatus(bundle: Bundle) {
                for (con in controllers) {
                    con.onNetStatus(bundle)
                }
            }
        })
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glClearColor(1.0f, 0.0f, 1.0f, 1.0f)
    }

    /**
     * Passing -1 selects the push type's default resolution.
     */
    override fun setLivePushConfig(pushType: PushType) {
        applyPushConfig(pushType,-1);
    }


    override fun setMirror(mirror: Boolean) {
        mLivePusher.setMirror(mirror)
    }

    fun setVideoQuality(videoQuality: VideoQualityType) {
        Log.e("TXPusher", "当前画质setVideoQuality：${videoQuality}")
        // Only HD, FHD and BD pass true as the second argument. Any other enum value hits the else
        // branch and changes nothing.
        when(videoQuality){
            VideoQualityType.SD -> mLivePusher.setVideoQuality(sdVideoQuality(), false, false);
            VideoQualityType.HD -> mLivePusher.setVideoQuality(hdVideoQuality(), true, false);
            VideoQualityType.FHD -> mLivePusher.setVideoQuality(fhdVideoQuality(), true, false);
            VideoQualityType.BD -> mLivePusher.setVideoQuality(bdVideoQuality(), true, false);
            VideoQualityType.LINKMACMAIN -> mLivePusher.setVideoQuality(linkMacMainVideoQuality(), false, false);
            VideoQualityType.LINKMACSUB -> mLivePusher.setVideoQuality(linkMacSubVideoQuality(), false, false);
            else -> {}
        }
    }

    /**
     * localizedVideoResolution 本地化自定义视频分辨率,仅本次生效
     */
    override fun applyPushConfig(type: PushType, localizedVideoResolution:Int) {
        // The pause image and its timing are set only when a bitmap exists. pausePushBitmapTime is
        // the first timing argument and 10 is the second.
        if (bitmap != null) {
            mLivePushConfig.setPauseImg(bitmap);
            mLivePushConfig.setPauseImg(pausePushBitmapTime, 10);
        }
        mLivePushConfig.setPauseFlag(pauseFlag);
        mLivePushConfig.setCustomModeType(customModeType)
        mLivePushConfig.setHardwareAcceleration(hardwareAcceleration)
        mLivePushConfig.setVideoFPS(mVideoFPS)//默认15
        mLivePushConfig.setConnectRetryCount(mConnectRetryCount)
        mLivePushConfig.setVideoEncodeGop(mVideoEncodeGop)//默认3
        // For example, NONM with -1 uses normalPushResolution(), while NONM with any other value
        // uses that value as the resolution.
        mVideoResolution = localizedVideoResolution;
        when (type) {
            // NONM adapts its bitrate between 400 and 800 with AEC off. PK uses a fixed bitrate of
            // 800 with AEC on. LINKVIDEO adapts between 100 and 300 with AEC on.
            PushType.NONM -> {
                mLivePushConfig.setVideoResolution(if (mVideoResolution == -1) normalPushResolution() else mVideoResolution)
                mLivePushConfig.setAutoAdjustBitrate(true);
                mLivePushConfig.setMinVideoBitrate(400)//往下调整
                mLivePushConfig.setMaxVideoBitrate(800)
                mLivePushConfig.enableAEC(false)
            }
            PushType.PK -> {
                mLivePushConfig.setVideoResolution(if (mVideoResolution == -1) pkPushResolution() else mVideoResolution)
                mLivePushConfig.setAutoAdjustBitrate(false);
                mLivePushConfig.setVideoBitrate(800)
                mLivePushConfig.enableAEC(true);
            }
            PushType.LINKVIDEO -> {
                mLivePushConfig.setVideoResolution(if (mVideoResolution == -1) linkVideoPushResolution() else mVideoResolution)
                mLivePushConfig.setAutoAdjustBitrate(true);
                mLivePushConfig.setMinVideoBitrate(100)//往下调整
                mLivePushConfig.setMaxVideoBitrate(300)
                mLivePushConfig.enableAEC(true)
            }
            else -> {}
        }

        // startPush calls this path before startPusher, so the pusher starts with the config built
        // here.
        mLivePusher.setConfig(mLivePushConfig)
        // Resetting here keeps a resolution override from carrying over to the next call.
        mVideoResolution = -1;
    }

    override fun stopPush() {
        // Detaching the listeners first means nothing raised while stopping is forwarded to the
        // controllers.
        mLivePusher.setVideoProcessListener(null)
        mLivePusher.setPushListener(null)
        mLivePusher.stopPusher()
        mLivePusher.stopCameraPreview(true)
        // This removes the GL view and any preview view. Only replaceVideoView or
        // enableCameraPreview(true) add children again.
        removeAllViews();
        Log.e("TXPusher", "stopRtmpPublish")
        controllers.clear()
        bitmap = null;
        isStartPUSH = false
    }

    override fun switchCamera() {
        // Flips the stored type; setCameraType toggles the pusher's camera when the type changes.
        if (cameraType == CameraType.FrontCamera) {
            setCameraType(CameraType.BackCamera)
        } else {
            setCameraType(CameraType.FrontCamera)
        }
    }

    override fun resumePush() {
        if (isStartPUSH) {
            if (isPullBackGroud) {
                Log.e("TXPusher", "resumePusher")
                mLivePusher.resumePusher()
            }
            // Only the GL view resume is guarded, while the pusher resume above is not.
            try {
                videoView.onResume()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun sendCustomVideoTexture(textureId: Int, width: Int, height: Int): Int {
        return mLivePusher.sendCustomVideoTexture(textureId, width, height)
    }

    override fun sendCustomVideoData(data:ByteArray,  width: Int, height: Int) :Int{
        return mLivePusher.sendCustomVideoData(data,5,width,height)
    }

    override fun addController(controller: IPushPlayerController) {
        // Duplicates are not checked, so a controller added twice gets every event twice.
        controllers.add(controller)
        controller.onPlayerAttached(this)
    }

    override fun startPush(url: String):Int {
        // The config is rebuilt from pushType on every start.
        setLivePushConfig(pushType);
        var result = mLivePusher.startPusher(url)
        Log.e("TXPusher", "startPusher");
        // The flag is set whatever value startPusher returned. That value is passed back to the
        // caller unchanged.
        isStartPUSH = true
        // This removes the SDK preview only when a caller's GL view has replaced it.
        if (cloudVideoView != null && !isTxPerView) {
            removeView(cloudVideoView)
        }
        return result
    }

    override fun replaceVideoView(videoView: GLSurfaceView):GLSurfaceView {
        // This drops every child, including any preview view, before the caller's view is added.
        removeAllViews()
        isTxPerView = false
        this.videoView = videoView;
        addView(videoView, layoutParams)
        return this.videoView
    }

    override fun setBeautyFilter(
        beautyLevel: Int,
        whiteningLevel: Int,
        ruddyLevel: Int,
        beautyStyle: Int
    ):Boolean {
        return mLivePusher.setBeautyFilter(beautyLevel, whiteningLevel, ruddyLevel, beautyStyle)
    }

    override fun enableCameraPreview(isTxPre:Boolean) {
        isTxPerView = isTxPre
        // With false only the flag is recorded. With true a new preview view is created and added
        // on every call.
        if (isTxPre) {
            cloudVideoView = TXCloudVideoView(context)
            addView(cloudVideoView, layoutParams)
            //创建预览的层
            mLivePusher.startCameraPreview(cloudVideoView)
        }
    }

    override fun setCameraType(cameraType: CameraType) {
        // The early return means the pusher is toggled only on a real change. The stored type
        // starts as FrontCamera and must match the pusher's actual camera.
        if (this.cameraType == cameraType) return
        this.cameraType = cameraType
        mLivePusher.switchCamera()
    }

    override fun pausePush() {
        // Unlike resumePush, the whole body is guarded, so a failing pausePusher also skips
        // videoView.onPause.
        try {
            if (isStartPUSH) {
                if (isPullBackGroud) {
                    Log.e("TXPusher", "pausePusher")
                    mLivePusher.pausePusher()
                }
                videoView.onPause()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun isPushing(): Boolean {
        return isStartPUSH
    }

    open fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        // A stored null counts as a miss, so ids that are not found are looked up again on every
        // call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id]=view
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The frame callback draws nothing.
     */
    override fun onDrawFrame(gl: GL10?) {}
}
