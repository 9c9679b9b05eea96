/*
 * Connects IjkMediaPlayer to the shared engine logic: newPlayer registers every player callback so
 * that it feeds the base class's handlers and status codes, and each primitive is a direct call on
 * the player.
 */
package com.fenrinor.player.engine

import android.content.Context
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import android.net.Uri
import android.view.Surface

/**
 * ijkplayer引擎
 */
class IjkEngine(context: Context) : MediaPlayerEngine<IjkMediaPlayer>(context) {

    override fun newPlayer() = IjkMediaPlayer().apply {
        setOnPreparedListener { onPrepared() }
        setOnCompletionListener { changeStatus(9) }
        // Both error codes are ignored, so every error is reported as status 10.
        setOnErrorListener { _, _, _ -> changeStatus(10); true }
        setOnSeekCompleteListener { onSeekComplete(it.isPlaying) }
        setOnBufferingUpdateListener { _, percent -> bufferPercent = percent }
        // The extra value is dropped; onInfo reacts only to the buffering start and end codes.
        setOnInfoListener { player, what, _ -> onInfo(what, player.isPlaying); false }
        // The two extra arguments are ignored, so fitting the video uses only the width and
        // height.
        setOnVideoSizeChangedListener { _, width, height, _, _ -> onVideoSizeChanged(width, height) }
    }

    override fun setSurface(player: IjkMediaPlayer, surface: Surface?) = player.setSurface(surface)
    override fun setDataSource(player: IjkMediaPlayer, uri: Uri, headers: Map<String, String>?) = player.setDataSource(context, uri, headers)
    override fun reset(player: IjkMediaPlayer) = player.reset()
    override fun prepareAsync(player: IjkMediaPlayer) = player.prepareAsync()
    override fun start(player: IjkMediaPlayer) = player.start()
    override fun pause(player: IjkMediaPlayer) = player.pause()
    override fun stop(player: IjkMediaPlayer) = player.stop()
    /**
     * IjkMediaPlayer seeks by a Long millisecond position, so the Int is widened.
     */
    override fun seekTo(player: IjkMediaPlayer, pos: Int) = player.seekTo(pos.toLong())
    override fun release(player: IjkMediaPlayer) = player.release()
    override fun isPlaying(player: IjkMediaPlayer) = player.isPlaying
    override fun currentPosition(player: IjkMediaPlayer) = player.currentPosition
    override fun duration(player: IjkMediaPlayer) = player.duration
    /**
     * The same volume goes to both the left and right channels.
     */
    override fun setVolume(player: IjkMediaPlayer, volume: Float) = player.setVolume(volume, volume)
    override fun setLooping(player: IjkMediaPlayer, looping: Boolean) = player.setLooping(looping)
}
