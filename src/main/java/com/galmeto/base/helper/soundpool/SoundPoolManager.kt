/*
 * Wraps one SoundPool of up to five simultaneous streams and keys each loaded sound by its raw
 * resource id. intiResources loads a resource and records the pool's sound id, and play records
 * the stream id the pool returns. pause, resume and stop act on that last recorded stream id, and
 * unload releases the sound and forgets the entry. Calls for an id that was never loaded are
 * ignored.
 */
package com.galmeto.base.helper.soundpool

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import androidx.annotation.RawRes

/**
 * 音频管理
 */
class SoundPoolManager {
    private val MAX_STREAMS = 5
    private val soundsMap: MutableMap<Int, SoundRes> = HashMap()
    private val soundPool: SoundPool

    init {
        // API 21 and later use the builder with music-stream attributes; older versions use the
        // legacy constructor with the same stream type and a source quality of 0.
        soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val builder = SoundPool.Builder()
            builder.setMaxStreams(MAX_STREAMS)
            val audioAttrib = AudioAttributes.Builder()
            audioAttrib.setLegacyStreamType(AudioManager.STREAM_MUSIC)
            builder.setAudioAttributes(audioAttrib.build())
            builder.build()
        } else {
            SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0)
        }
    }

    fun intiResources(context: Context, @RawRes resId: Int) {
        // Loading the same resource twice is skipped, so the map keeps one sound id per resource.
        if (!soundsMap.containsKey(resId)) {
            val soundId = soundPool.load(context, resId, 1)
            soundsMap[resId] = SoundRes(soundId)
        }
    }

    fun pause(@RawRes resId: Int) {
        val res = soundsMap[resId]
        if (res != null) {
            // Zero marks that no stream is recorded, either because the sound never played or
            // because stop cleared it, so there is nothing to pause.
            if (res.streamId == 0) {
                return
            }
            soundPool.pause(res.streamId)
        }
    }

    fun play(
        @RawRes resId: Int,
        leftVolume: Float = 1f,
        rightVolume: Float = 1f,
        priority: Int = 1,
        loop: Int = 0,
        rate: Float = 1f
    ) {
        val res = soundsMap[resId]
        if (res != null) {
            // Each play overwrites the stored stream id. After repeated plays of one resource,
            // only the latest stream can later be paused, resumed or stopped.
            res.streamId =
                soundPool.play(res.soundId, leftVolume, rightVolume, priority, loop, rate)
        }
    }

    fun resume(@RawRes resId: Int) {
        val res = soundsMap[resId]
        if (res != null) {
            if (res.streamId == 0) {
                return
            }
            soundPool.resume(res.streamId)
        }
    }

    fun stop(@RawRes resId: Int) {
        val res = soundsMap[resId]
        if (res != null) {
            if (res.streamId == 0) {
                return
            }
            soundPool.stop(res.streamId)
            // Clearing the id makes later pause, resume and stop calls for this resource return
            // early.
            res.streamId = 0
        }
    }

    fun unload(@RawRes resId: Int) {
        val res = soundsMap[resId]
        if (res != null) {
            soundPool.unload(res.soundId)
            // Removing the entry lets intiResources load the resource again later.
            soundsMap.remove(resId)
        }
    }

    fun intiResources(context: Context, resIds: List<Int>) {
        for (item in resIds) {
            intiResources(context, item)
        }
    }

    fun unload(resIds: List<Int>) {
        for (item in resIds) {
            unload(item)
        }
    }
}
