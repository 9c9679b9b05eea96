package com.quararen.base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.quararen.ut.AppCache;

import java.io.File;
import java.io.IOException;

/**
 * The one shared player for voice clips: a file path or an app asset plays through MediaPlayer,
 * starting a clip stops the one before, and the callback hears whether the clip played to its end.
 */
public class AudioPlayer {

    /** Folder that downloaded voice clips are saved in, named by their id. */
    public static String downloadPath = new File(AppCache.getContext().getCacheDir(), "voice").getPath() + File.separator;

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer mediaPlayer;
    private Callback callback;

    static {
        new File(downloadPath).mkdirs();
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void startPlay(String path, Callback callback) {
        stopPlay();
        this.callback = callback;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            play();
        } catch (IOException | RuntimeException e) {
            finish(false);
        }
    }

    public void startPlayAsset(Context context, String assetName) {
        stopPlay();
        try (AssetFileDescriptor fd = context.getAssets().openFd(assetName)) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            play();
        } catch (IOException | RuntimeException e) {
            finish(false);
        }
    }

    private void play() throws IOException {
        mediaPlayer.setOnCompletionListener(mp -> finish(true));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            finish(false);
            return true;
        });
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    /** Stops and releases the clip that plays; its callback hears false. */
    public void stopPlay() {
        finish(false);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    private void finish(boolean result) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        Callback done = callback;
        callback = null;
        if (done != null) {
            done.onResult(result);
        }
    }

    public interface Callback {
        void onResult(Boolean result);
    }
}
