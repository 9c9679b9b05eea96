/*
 * Records microphone audio into an .aac file in the cache's voice folder, using one MediaRecorder
 * at a time. start first stops any recording still running. stop releases the recorder and sets
 * the duration. isRecording is true from a successful start until stop; the path and duration
 * getters report the latest recording.
 */
package com.galmeto.chatinput.voice;

import android.media.MediaRecorder;
import android.os.SystemClock;

import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;

import java.io.File;
import java.io.IOException;

/**
 * 录一段语音消息到缓存目录的 AAC 文件；时长以秒计。
 */
public class RecorderHelper {
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long duration;

    public void start() {
        // Releases any recorder still running before a new one replaces it.
        stop();
        File dir = new File(AppCache.getContext().getCacheDir(), "voice");
        dir.mkdirs();
        // The file is named by the current millisecond time, so each start gets a new file.
        filePath = new File(dir, System.currentTimeMillis() + ".aac").getAbsolutePath();
        duration = 0;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            // Taken only after start succeeds; stop measures the duration from here.
            startTime = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            LogUtil.e("RecorderHelper start failed: " + e.getMessage());
            // On failure the recorder is released and nulled, so isRecording reads false and stop
            // returns at once.
            recorder.release();
            recorder = null;
        }
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音过短时 stop 会失败，此时的文件不可用
            LogUtil.e("RecorderHelper stop failed: " + e.getMessage());
        }
        recorder.release();
        recorder = null;
        // Whole seconds, truncated: 2900 ms gives 2.
        duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
