package com.quararen.imageloader;

import android.graphics.Bitmap;

/**
 * Receives the bitmap of a picture ImageLoader or DownloadImageService loaded, or why it failed.
 */
public interface ImageLoadListener {
    void onSuccess(Bitmap bitmap);

    void onFailed(Throwable e);
}
