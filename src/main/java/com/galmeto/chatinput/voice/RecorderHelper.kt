package com.galmeto.chatinput.voice

import android.media.MediaRecorder
import com.quararen.ut.AppCache
import java.io.File

/**
 * Records one voice message at a time with MediaRecorder into the app's cache, as AAC in an MP4
 * file, and tells its path and length in seconds.
 */
class RecorderHelper {

    private var recorder: MediaRecorder? = null
    private var filePath = ""
    private var startTime = 0L
    private var duration = 0L

    fun start() {
        stop()
        val dir = File(AppCache.getContext().cacheDir, "record").apply { mkdirs() }
        filePath = File(dir, "${System.currentTimeMillis()}.m4a").path
        duration = 0L
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(filePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
            recorder = mediaRecorder
            startTime = System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
            mediaRecorder.release()
        }
    }

    fun stop() {
        val mediaRecorder = recorder ?: return
        recorder = null
        duration = (System.currentTimeMillis() - startTime) / 1000
        try {
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
            // stopped before any audio was captured: the clip is empty
            duration = 0L
        }
        mediaRecorder.release()
    }

    fun isRecording() = recorder != null

    fun getFilePath() = filePath

    /** Length of the last clip in seconds. */
    fun getDuration() = duration
}
