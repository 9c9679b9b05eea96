/*
 * Singleton that drives background music and voice effects through one TXAudioEffectManager, which
 * callers must assign to mAudioEffectManager before any other call. handleBGM starts a track under
 * an id, attaches a BGMListener to it and sets the playing, paused and ended flags. Pause, resume,
 * volume and stop then act on that same id. When a track completes, the listener picks the next
 * entry from the list given to setMusicList according to DataConfig.musicRepeatMode. State changes
 * are reported to the single registered OnMusicCallBack, if there is one.
 */
package com.galmeto.base.manage

import com.quararen.base.been.MusicBean
import com.quararen.base.config.DataConfig
import com.quararen.living.music.OnMusicCallBack
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.liteav.audio.TXAudioEffectManager.TXMusicPlayObserver
import com.tencent.liteav.audio.TXAudioEffectManager.TXVoiceChangerType
import java.util.Random

/**
 * Describe :腾讯音频管理控制类
 */
object TXAudioManager {
    const val AUDIO_VOICECHANGER_TYPE_0 = 0 //关闭（原声）
    const val AUDIO_VOICECHANGER_TYPE_1 = 1 //熊孩子
    const val AUDIO_VOICECHANGER_TYPE_2 = 2 //萝莉
    const val AUDIO_VOICECHANGER_TYPE_3 = 3 //大叔
    const val AUDIO_VOICECHANGER_TYPE_4 = 4 //重金属
    const val AUDIO_VOICECHANGER_TYPE_5 = 5 //感冒
    const val AUDIO_VOICECHANGER_TYPE_6 = 6 //外国人
    const val AUDIO_VOICECHANGER_TYPE_7 = 7 //困兽
    const val AUDIO_VOICECHANGER_TYPE_8 = 8 //死肥仔
    const val AUDIO_VOICECHANGER_TYPE_9 = 9 //强电流
    const val AUDIO_VOICECHANGER_TYPE_10 = 10 //重机械
    const val AUDIO_VOICECHANGER_TYPE_11 = 11 //空灵
    private const val mPitch = 0f
    lateinit var mAudioEffectManager: TXAudioEffectManager
    var mIsPlaying = false
    private var mIsPause = false
    private var mIsPlayEnd = true
    private var mBGMId = -1
    private var mBGMPlayListenr: BGMListener? = null
    private var mBGMVolume = 100
    private var mMusicList = ArrayList<MusicBean>()
    var curMusic: MusicBean? = null
        private set
    private var mMusicCallBack: OnMusicCallBack? = null

    /**
     * 变声
     */
    private fun translateChangerType(type: Int): TXVoiceChangerType {
        // Type values outside 0 to 11 fall through the when and keep the original voice of type 0.
        var txtype = TXVoiceChangerType.TXLiveVoiceChangerType_0
        when (type) {
            AUDIO_VOICECHANGER_TYPE_0 -> txtype = TXVoiceChangerType.TXLiveVoiceChangerType_0
            AUDIO_VOICECHANGER_TYPE_1 -> txtype = TXVoiceChangerType.TXLiveVoiceChangerType_1
            AUDIO_VOICECHANGER_TYPE_2 -> txtype = TXVoiceChangerType.TXLiveVoiceChangerType_2
            AUDIO_VOICECHANGER_TYPE_3 -> txtype = TXVoiceChangerType.TXLiveVoiceChangerType_3
            AUDIO_VOICECHANGER_TYPE_4 -> txtype = TXVoiceChangerType.TXLiveVoiceChangerType_4
            AUDIO_VOICECHANGER_TYPE_5 -> txtype = TXVoiceChangerType.TXLiveVoiceChangerType_5
            AUDIO_VOICECHANGER_TYPE_6 -> txtype = TXVoiceChangerType.TXLiveVoiceChangerType_6
            AUDIO_VOICECHANGER_TYPE_7 -> txtype = TXVoiceChangerType.TXLiveVoiceChangerType_7
            AUDIO_VOICECHANGER_TYPE_8 -> txtype = TXVoiceChangerType.TXLiveVoiceChangerType_8
            AUDIO_VOICECHANGER_TYPE_9 -> txtype = TXVoiceChangerType.TXLiveVoiceChangerType_9
            AUDIO_VOICECHANGER_TYPE_10 -> txtype = TXVoiceChangerType.TXLiveVoiceChangerType_10
            AUDIO_VOICECHANGER_TYPE_11 -> txtype = TXVoiceChangerType.TXLiveVoiceChangerType_11
        }
        return txtype
    }

    /**
     * 处理音乐
     */
    fun handleBGM(position: Int, model: MusicBean) {
        // The previous track is stopped before a new one starts under a new id.
        if (mBGMId != -1) {
            mAudioEffectManager.stopPlayMusic(mBGMId)
        }
        curMusic = model
        // The position passed in becomes the music id, so pause, resume, volume and the observer
        // all address the track by it.
        mBGMId = position
        mAudioEffectManager.setMusicPitch(position, mPitch)
        // The stored volume is applied to both local playout and the published stream before
        // starting. A volume set while nothing was playing therefore takes effect on this track.
        mAudioEffectManager.setMusicPlayoutVolume(position, mBGMVolume)
        mAudioEffectManager.setMusicPublishVolume(position, mBGMVolume)
        val audioMusicParam = TXAudioEffectManager.AudioMusicParam(position, model.url)
        // publish sends the music out in the published stream as well as playing it locally.
        audioMusicParam.publish = true
        mAudioEffectManager.startPlayMusic(audioMusicParam)
        mBGMPlayListenr = BGMListener()
        mAudioEffectManager.setMusicObserver(mBGMId, mBGMPlayListenr)
        mIsPlaying = true
        mIsPause = false
        mIsPlayEnd = false
        mMusicCallBack?.onPlay(model)
    }

    /**
     * 暂停音乐
     */
    fun pauseBGM() {
        // Pausing when nothing is playing returns early, so repeated calls do not report
        // onPauseMusic again.
        if (!mIsPlaying) {
            return
        }
        mAudioEffectManager.pausePlayMusic(mBGMId)
        mIsPlaying = false
        mMusicCallBack?.onPauseMusic()
    }

    fun playNextMusic() {
        var i = 0
        for (bean in mMusicList) {
            // curMusic must have been set by an earlier handleBGM, or the !! throws. Mode 0
            // advances in order and wraps: with 3 tracks and the current one at index 2, it plays
            // entry 0. Mode 1 picks a random index, which may be the same track. Mode 2 replays
            // the current track, and any other mode plays nothing.
            if (bean.id == curMusic!!.id) {
                when (DataConfig.musicRepeatMode) {
                    0 -> if (i + 1 >= mMusicList.size) {
                        handleBGM(i, mMusicList[0])
                    } else {
                        handleBGM(i + 1, mMusicList[i + 1])
                    }
                    1 -> {
                        val nextInt = Random().nextInt(mMusicList.size)
                        handleBGM(nextInt, mMusicList[nextInt])
                    }
                    2 -> handleBGM(i, bean)
                    else -> {
                    }
                }
                // Only the first entry whose id matches the current track is used; if none
                // matches, nothing new is played.
                return
            }
            i++
        }
    }

    fun registerMusic(musicCallBack: OnMusicCallBack) {
        mMusicCallBack = musicCallBack
    }

    fun removeMusic(model: MusicBean) {
        mMusicCallBack?.onRemove(model)
    }

    /**
     * 恢复音乐
     */
    fun resumeBGM() {
        // Resuming needs a started track that has not ended and is not playing, which is the state
        // pauseBGM leaves. Once onComplete sets mIsPlayEnd, this does nothing.
        if (!mIsPlayEnd && !mIsPlaying && !mIsPause) {
                mAudioEffectManager.resumePlayMusic(mBGMId)
                mIsPlaying = true
                mMusicCallBack?.onResumeMusic()
        }
    }

    /**
     * 音量
     */
    fun setMicVoice(progress: Int) {
        mAudioEffectManager.setVoiceCaptureVolume(progress)
    }

    /**
     * 音乐设置
     */
    fun setMusicList(musicList: ArrayList<MusicBean>) {
        // The list is kept by reference, so later changes to it by the caller change what
        // playNextMusic walks.
        mMusicList = musicList
    }

    /**
     * 音乐音量
     */
    fun setMusicVoice(progress: Int) {
        mBGMVolume = progress
        // Before any track has started, the value is only stored, and handleBGM applies it to the
        // next track.
        if (mBGMId != -1) {
            mAudioEffectManager.setMusicPlayoutVolume(mBGMId, progress)
            mAudioEffectManager.setMusicPublishVolume(mBGMId, progress)
        }
    }

    /**
     * 设置变音
     */
    fun setVoiceChangerType(type: Int) {
        mAudioEffectManager.setVoiceChangerType(translateChangerType(type))
    }

    /**
     * 停止
     */
    fun stopPlay() {
        // Stops the current id without changing the playing, paused or ended flags.
        mAudioEffectManager.stopPlayMusic(mBGMId)
    }

    fun unregisterMusic() {
        mMusicCallBack = null
    }

    private class BGMListener : TXMusicPlayObserver {
        override fun onComplete(id: Int, errCode: Int) {
            // A finished track is marked ended before the callback and the chain to playNextMusic,
            // which clears the flag again if it starts another track.
            mIsPlayEnd = true
            mIsPlaying = false
            mMusicCallBack?.closeMusic()
            playNextMusic()
        }

        override fun onPlayProgress(id: Int, curPtsMS: Long, durationMS: Long) {
            // Playback position in milliseconds is narrowed to Int for the callback.
            mMusicCallBack?.progress(curPtsMS.toInt())
        }

        override fun onStart(id: Int, errCode: Int) {}
    }
}
