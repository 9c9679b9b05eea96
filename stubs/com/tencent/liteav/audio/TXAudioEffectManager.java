// Stand-in for LiteAV's TXAudioEffectManager (native SDK, see com.tencent.rtmp.TXLivePusher;
// an audio device): music plays silently on a clock. startPlayMusic reports onStart; while a
// music plays, its observer gets its progress each second and onComplete at its end, when the
// length of the file is known (MediaMetadataRetriever), all on the main thread. Volumes, pitch
// and voice changers are accepted and change nothing.
package com.tencent.liteav.audio;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class TXAudioEffectManager {
    private static final long PROGRESS_INTERVAL_MS = 1000;

    public enum TXVoiceChangerType {
        TXLiveVoiceChangerType_0, TXLiveVoiceChangerType_1, TXLiveVoiceChangerType_2,
        TXLiveVoiceChangerType_3, TXLiveVoiceChangerType_4, TXLiveVoiceChangerType_5,
        TXLiveVoiceChangerType_6, TXLiveVoiceChangerType_7, TXLiveVoiceChangerType_8,
        TXLiveVoiceChangerType_9, TXLiveVoiceChangerType_10, TXLiveVoiceChangerType_11
    }

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    public static class AudioMusicParam {
        public int id;
        public String path;
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private final Map<Integer, Music> musics = new HashMap<>();
    private TXVoiceChangerType voiceChangerType = TXVoiceChangerType.TXLiveVoiceChangerType_0;

    /** One playing music: its position runs with the clock while it is not paused. */
    private final class Music implements Runnable {
        final int id;
        final long duration;
        long position;
        long resumedAt = -1;

        Music(int id, long duration) {
            this.id = id;
            this.duration = duration;
        }

        long position() {
            return resumedAt < 0 ? position : Math.min(duration, position + SystemClock.uptimeMillis() - resumedAt);
        }

        void play() {
            resumedAt = SystemClock.uptimeMillis();
            if (duration > 0) {
                mainHandler.postDelayed(this, Math.min(PROGRESS_INTERVAL_MS, duration - position));
            }
        }

        void pause() {
            position = position();
            resumedAt = -1;
            mainHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            pause();
            TXMusicPlayObserver observer = observers.get(id);
            if (position >= duration) {
                musics.remove(id);
                if (observer != null) {
                    observer.onComplete(id, 0);
                }
                return;
            }
            if (observer != null) {
                observer.onPlayProgress(id, position, duration);
            }
            play();
        }
    }

    /** The length of the file in ms, 0 when it can't be read. */
    private static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path != null && path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        observers.put(id, observer);
    }

    /** Starts the music over; its observer, set before or after this call, gets onStart. */
    public boolean startPlayMusic(AudioMusicParam param) {
        stopPlayMusic(param.id);
        Music music = new Music(param.id, durationOf(param.path));
        musics.put(param.id, music);
        mainHandler.post(() -> {
            TXMusicPlayObserver observer = observers.get(music.id);
            if (musics.get(music.id) == music && observer != null) {
                observer.onStart(music.id, 0);
            }
        });
        music.play();
        return true;
    }

    public void stopPlayMusic(int id) {
        Music music = musics.remove(id);
        if (music != null) {
            mainHandler.removeCallbacks(music);
        }
    }

    public void pausePlayMusic(int id) {
        Music music = musics.get(id);
        if (music != null) {
            music.pause();
        }
    }

    public void resumePlayMusic(int id) {
        Music music = musics.get(id);
        if (music != null && music.resumedAt < 0) {
            music.play();
        }
    }

    public void setMusicPitch(int id, float pitch) {
    }

    public void setMusicPlayoutVolume(int id, int volume) {
    }

    public void setMusicPublishVolume(int id, int volume) {
    }

    public void setVoiceCaptureVolume(int volume) {
    }

    public void setVoiceChangerType(TXVoiceChangerType type) {
        voiceChangerType = type;
    }

    /** The voice the microphone is changed to. */
    public TXVoiceChangerType getVoiceChangerType() {
        return voiceChangerType;
    }
}
