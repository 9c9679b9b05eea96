/*
 * Keeps one process-wide background-music state for an audio room: the current track, a playing
 * flag, the track list and two optional listeners. Each playback method updates the flag, forwards
 * the command to AudioRoomManager's audio mixing, then notifies the music callback and the icon
 * listener, in that order. Starting or resuming is refused when the room session's user status is
 * 2, which shows a toast and changes nothing. Listeners are single slots, so setting one replaces
 * the previous one and only the clear methods remove it.
 */
package com.quararen.living.music

import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.MusicBean
import com.quararen.base.config.DataConfig
import com.quararen.base.utils.ToastUtil
import com.quararen.ut.helper.ActivityManager
import java.util.Random

class MusicManager {

    /**
     * Track last passed to play or playNow; stopMusic clears it, and playNext does nothing while
     * it is null.
     */
    private var curMusic: MusicBean? = null
    private var musicCallBack: OnMusicCallBack? = null
    private var iconListener: OnMusicIconListener? = null
    /**
     * Set true by play, playNow and resumeMusic, and false by pauseMusic and stopMusic; a call
     * refused by the status check leaves it unchanged.
     */
    private var isPlaying = false

    companion object {
        /**
         * The synchronized lazy delegate builds the single instance on first access; both
         * accessors return that same object.
         */
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MusicManager() }
        fun getInstance() = instanceLazy
        @JvmName("instanceLazy") fun getInstanceLazy() = instanceLazy
    }

    fun clearMusicCallBack() {
        musicCallBack = null
    }

    fun clearIconListener() {
        iconListener = null
    }

    fun setMusicCallBack(musicCallBack: OnMusicCallBack) {
        this.musicCallBack = musicCallBack
    }

    fun setIconListener(listener: OnMusicIconListener) {
        this.iconListener = listener
    }


    /**
     * setMusicList replaces this with the caller's list reference; playNext looks up the current
     * track in it by id.
     */
    var musicList = ArrayList<MusicBean>()
        private set

    fun isPlaying() = isPlaying

    fun isMusicPlaying() = isPlaying

    /**
     * Stores the volume in DataConfig before applying it to the room, so getVolume reports it
     * afterwards.
     */
    fun setMusicVolume(volume: Int) {
        DataConfig.musicVolume = volume
        AudioRoomManager.setBGMVolume(volume)
    }

    fun getVolume(): Int {
        return DataConfig.musicVolume
    }

    fun resumeMusic() {
        // user status 2: the user's microphone is banned
        if (AudioRoomManager.roomSession!!.userStatus == 2) {
            ToastUtil.getInstance()
                .showToast(ActivityManager.getInstance().getCurrentActivity(), "您已被禁麦")
            return
        }
        isPlaying = true
        AudioRoomManager.resumeAudioMixing()
        musicCallBack?.onResumeMusic()
        iconListener?.onPlayingChanged(isPlaying)
    }

    fun stopMusic() {
        isPlaying = false
        AudioRoomManager.stopAudioMixing()
        musicCallBack?.closeMusic()
        iconListener?.onPlayingChanged(isPlaying)
        // The icon listener gets both a playing-state change and a close event, while pauseMusic
        // sends it only the state change.
        iconListener?.closeMusic()
        // With the track cleared, playNext does nothing until play or playNow sets a new one.
        curMusic = null
    }

    fun setMusicList(list: ArrayList<MusicBean>) {
        musicList = list
    }

    fun play(musicBean: MusicBean) {
        if (AudioRoomManager.roomSession!!.userStatus == 2) {
            ToastUtil.getInstance()
                .showToast(ActivityManager.getInstance().getCurrentActivity(), "您已被禁麦")
            return
        }
        curMusic = musicBean
        isPlaying = true
        AudioRoomManager.startAudioMixing(musicBean.url)
        musicCallBack?.onPlay(musicBean)
        iconListener?.onPlayingChanged(isPlaying)
    }

    /**
     * Runs exactly the same steps as play.
     */
    fun playNow(musicBean: MusicBean) {
        if (AudioRoomManager.roomSession!!.userStatus == 2) {
            ToastUtil.getInstance()
                .showToast(ActivityManager.getInstance().getCurrentActivity(), "您已被禁麦")
            return
        }
        curMusic = musicBean
        isPlaying = true
        AudioRoomManager.startAudioMixing(musicBean.url)
        musicCallBack?.onPlay(musicBean)
        iconListener?.onPlayingChanged(isPlaying)
    }

    fun pauseMusic() {
        isPlaying = false
        AudioRoomManager.pauseAudioMixing()
        musicCallBack?.onPauseMusic()
        iconListener?.onPlayingChanged(isPlaying)
    }

    /**
     * Finds the current track by id and picks the next one by DataConfig.musicRepeatMode; a mode
     * other than 0, 1 or 2, or a current track missing from the list, plays nothing.
     */
    fun playNext() {
        curMusic?.let {
            musicList.forEachIndexed { index, musicBean ->
                if (musicBean.id == it.id) {
                    when (DataConfig.musicRepeatMode) {
                        0 -> {
                            // Mode 0 wraps around: with 3 tracks and the current at index 2, 2 + 1
                            // >= 3, so index 0 plays.
                            if (index + 1 >= musicList.size) {
                                play(musicList.get(0))
                            } else {
                                play(musicList.get(index + 1))
                            }
                        }
                        1 -> {
                            // Mode 1 picks a random index from 0 to size - 1, which can pick the
                            // current track again.
                            play(musicList.get(Random().nextInt(musicList.size)))
                        }
                        2 -> {
                            // Mode 2 replays the list entry whose id matched the current track.
                            play(musicBean)
                        }
                    }
                    // This returns from playNext itself at the first id match, so later entries
                    // with the same id are never reached.
                    return
                }
            }
        }
    }

    /**
     * Only notifies the listeners about the track at position and leaves the list unchanged; a
     * position outside 0 until size throws IndexOutOfBoundsException.
     */
    fun removeMusic(position: Int) {
        musicCallBack?.onRemove(musicList.get(position))
        iconListener?.closeMusic()
    }

    fun getCurMusic() = curMusic
}
