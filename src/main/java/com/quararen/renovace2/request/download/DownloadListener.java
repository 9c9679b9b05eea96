package com.quararen.renovace2.request.download;

public interface DownloadListener {
    void onStart();

    /** offset of total bytes written; done on the last call. */
    void onProgress(long offset, long total, boolean done);

    void onError(Throwable throwable);
}
