/*
 * Connects Android's MediaPlayer to the shared engine logic: newPlayer routes each of the player's
 * callbacks into the base class handlers, and each primitive is a direct call on the player.
 */
package com.fenrinor.player.engine

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface

/**
 * 系统MediaPlayer引擎
 */
class NativeEngine(context: Context) : MediaPlayerEngine<MediaPlayer>(context) {

    override fun newPlayer() = MediaPlayer().apply {
        setOnPreparedListener { onPrepared() }
        setOnCompletionListener { changeStatus(9) }
        // Returning true tells MediaPlayer the error is handled, so its completion listener is not
        // called afterwards and status 10 is not overwritten by 9.
        setOnErrorListener { _, _, _ -> changeStatus(10); true }
        setOnSeekCompleteListener { onSeekComplete(it.isPlaying) }
        setOnBufferingUpdateListener { _, percent -> bufferPercent = percent }
        // Returning false reports the info as not handled; only the buffering start and end codes
        // change the status.
        setOnInfoListener { player, what, _ -> onInfo(what, player.isPlaying); false }
        setOnVideoSizeChangedListener { _, width, height -> onVideoSizeChanged(width, height) }
    }

    override fun setSurface(player: MediaPlayer, surface: Surface?) = player.setSurface(surface)
    override fun setDataSource(player: MediaPlayer, uri: Uri, headers: Map<String, String>?) = player.setDataSource(context, uri, headers)
    override fun reset(player: MediaPlayer) = player.reset()
    override fun prepareAsync(player: MediaPlayer) = player.prepareAsync()
    override fun start(player: MediaPlayer) = player.start()
    override fun pause(player: MediaPlayer) = player.pause()
    override fun stop(player: MediaPlayer) = player.stop()
    override fun seekTo(player: MediaPlayer, pos: Int) = player.seekTo(pos)
    override fun release(player: MediaPlayer) = player.release()
    override fun isPlaying(player: MediaPlayer) = player.isPlaying
    /**
     * MediaPlayer reports position and duration as Int milliseconds, and they are widened to the
     * Long the base class expects.
     */
    override fun currentPosition(player: MediaPlayer) = player.currentPosition.toLong()
    override fun duration(player: MediaPlayer) = player.duration.toLong()
    override fun setVolume(player: MediaPlayer, volume: Float) = player.setVolume(volume, volume)
    override fun setLooping(player: MediaPlayer, looping: Boolean) = player.setLooping(looping)
}
