package com.quararen.c2cmsg.chatroom.voice

import com.quararen.base.AudioPlayer

/**
 * Plays one voice message at a time through the shared AudioPlayer; the bubble that started it
 * animates until the clip ends or another one starts.
 */
object PlayEngine {

    private var playingPath: String? = null

    /** Plays [path]; tapping the clip that is playing stops it instead. */
    @JvmStatic
    fun play(path: String, anim: AnimInterface) {
        val again = path == playingPath && AudioPlayer.getInstance().isPlaying
        stopPlaying()
        if (again) return
        playingPath = path
        anim.startAnim()
        AudioPlayer.getInstance().startPlay(path) {
            if (playingPath == path) playingPath = null
            anim.stopAnim()
        }
    }

    @JvmStatic
    fun stopPlaying() {
        AudioPlayer.getInstance().stopPlay()
        playingPath = null
    }

    @JvmStatic
    fun release() = stopPlaying()

    interface AnimInterface {
        fun startAnim()
        fun stopAnim()
    }
}
