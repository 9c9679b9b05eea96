/*
 * Contract for a push-stream player fed by the camera or by custom frames. startPush returns an
 * int result. The push configuration is chosen by a PushType scene, and textures or raw frame
 * bytes can be sent instead of camera capture.
 */
package com.quararen.lifcycleliveav.pushplayer

import android.opengl.GLSurfaceView
import com.quararen.lifcycleliveav.em.CameraType
import com.quararen.lifcycleliveav.em.PushType

/**
 * 推流器
 */
interface IPushPlayer {
    fun startPush(url: String): Int
    fun stopPush()
    fun pausePush()
    fun resumePush()
    fun isPushing(): Boolean
    fun setLivePushConfig(pushType: PushType)
    /**
     * Takes an explicit resolution code together with the scene, while setLivePushConfig takes the
     * scene alone.
     */
    fun applyPushConfig(type: PushType, localizedVideoResolution: Int)
    fun setMirror(mirror: Boolean)
    fun switchCamera()
    fun setCameraType(cameraType: CameraType)
    fun enableCameraPreview(isTxPre: Boolean)
    /**
     * Takes a new video view in place of the current one and returns a GLSurfaceView.
     */
    fun replaceVideoView(videoView: GLSurfaceView): GLSurfaceView
    fun sendCustomVideoTexture(textureId: Int, width: Int, height: Int): Int
    fun sendCustomVideoData(data: ByteArray, width: Int, height: Int): Int
    fun setBeautyFilter(beautyLevel: Int, whiteningLevel: Int, ruddyLevel: Int, beautyStyle: Int): Boolean
    fun addController(controller: IPushPlayerController)
}
