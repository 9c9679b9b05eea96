/*
 * Receives playback events from MusicManager, which calls every method here except progress.
 */
package com.quararen.living.music

import com.quararen.base.been.MusicBean

interface OnMusicCallBack {
    fun onPlay(musicBean: MusicBean?)
    fun progress(progress: Int)
    fun closeMusic()
    fun onPauseMusic()
    fun onResumeMusic()
    fun onRemove(musicBean: MusicBean)
}
