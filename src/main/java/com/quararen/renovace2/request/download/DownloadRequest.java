/*
 * Streams a URL's body into a file and reports progress as pairs of bytes written and total.
 * download() does nothing until subscribed, then does the work on an io thread. start() wraps it
 * for a caller that uses listener callbacks.
 */
package com.quararen.renovace2.request.download;

import android.util.Pair;

import com.quararen.renovace2.RenovaceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads url into a file at savePath.
 */
public class DownloadRequest {
    /**
     * One plain client shared by every DownloadRequest, with none of a config's interceptors or
     * cache.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private String savePath;

    public DownloadRequest(String url) {
        this(url, null);
    }

    public DownloadRequest(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /**
     * Emits (done, total) bytes on the io thread as the file is written, about every percent;
     * the last pair has done == total (both the written size when the length is unknown).
     */
    public Observable<Pair<Long, Long>> download() {
        return Observable.<Pair<Long, Long>>create(emitter -> {
            Call call = client.newCall(new Request.Builder().url(url).build());
            // Disposing the subscription cancels the call, which stops execute or the read loop.
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    // Because it is thrown inside create, it reaches the subscriber as onError.
                    throw new RenovaceException(response.code(), response.message());
                }
                // This is -1 when the server sends no length.
                long total = response.body().contentLength();
                File file = new File(savePath);
                if (file.getParentFile() != null) {
                    // Creates any missing folders so that the FileOutputStream can open the file.
                    file.getParentFile().mkdirs();
                }
                long done = 0;
                long reported = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        done += read;
                        // The reporting step is one percent of total. For 1,000,000 bytes the step
                        // is 10,000, so with 8,192-byte reads the first report comes at 16,384.
                        // Below 100 bytes the step is 0 and every read reports. done == total
                        // forces a final report.
                        if (total > 0 && (done == total || done - reported >= total / 100)) {
                            reported = done;
                            emitter.onNext(new Pair<>(done, total));
                        }
                    }
                }
                // With no known length the loop reported nothing, so this single pair of (done,
                // done) ends the progress.
                if (total <= 0) {
                    emitter.onNext(new Pair<>(done, done));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Downloads with progress and errors reported to listener on the io thread. */
    public void start(DownloadListener listener) {
        // Runs on the caller's thread, before the download is subscribed.
        listener.onStart();
        // The done flag is true once the bytes written reach the total, which the last pair meets
        // when the body matches its declared length.
        download().subscribe(progress -> listener.onProgress(progress.first, progress.second, progress.first >= progress.second),
                listener::onError);
    }
}
