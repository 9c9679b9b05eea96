/*
 * Contract for a pull-stream player. The play calls return an int result. Controllers added
 * through addController receive the player's events. The other methods set audio, rendering,
 * surface and decoding options, or take a snapshot through TXLivePlayer listener types.
 */
package com.quararen.lifcycleliveav.pullPalyer

import android.view.Surface
import com.tencent.rtmp.TXLivePlayer

/**
 * 拉流播放器
 */
interface ILivePlayer {
    fun playUrl(liveUrl: String?): Int
    fun startPlayAuto(url: String): Int
    fun startPlayWithType(liveUrl: String?, mPlayType: Int): Int
    fun stopPlayer(clearLastImage: Boolean)
    fun pause()
    fun resumePlay()
    fun isPlaying(): Boolean
    fun destroy()
    /**
     * Controllers stay attached until clearControllers is called.
     */
    fun addController(controller: IPullPlayController)
    fun clearControllers()
    fun setTXLivePlayConfig(enableAEC: Boolean)
    fun enableHardwareDecode(enable: Boolean)
    fun setMute(mute: Boolean)
    fun setRenderMode(mode: Int)
    fun setSurface(surface: Surface)
    fun setAudioRoute(audioRoute: Int)
    fun setAudioVolumeInterval(intervalMs: Int)
    fun setAudioVolumeEvaluationListener(listener: TXLivePlayer.ITXAudioVolumeEvaluationListener)
    fun takeSnapshot(listener: TXLivePlayer.ITXSnapshotListener)
}
