package com.quararen.renovace2.request.upload;

import com.quararen.renovace2.Util.RenovaceLogUtil;

import okhttp3.Response;

/**
 * Callbacks of an UploadRequest: onResponse on OkHttp's thread, onFailure on the main thread. onResponse and onFailure pass on to
 * onSuccess and onError unless overridden.
 */
public abstract class UploadListener {
    public void onProgress(long currentLength, long total, boolean isDone) {
        RenovaceLogUtil.log("upload " + currentLength + "/" + total);
    }

    public void onResponse(Response response) {
        onSuccess(response);
    }

    public void onSuccess(Response response) {
        RenovaceLogUtil.log("upload done: " + response.code());
    }

    public void onFailure(Throwable e) {
        onError(e);
    }

    public void onError(Throwable e) {
        RenovaceLogUtil.log("upload failed: " + e);
    }
}
