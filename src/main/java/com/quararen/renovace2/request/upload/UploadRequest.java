/*
 * Builds a multipart form from the params and files the chain methods collected, wraps it so each
 * written chunk reports progress, and sends it asynchronously with the config's client. Progress
 * and onResponse run on OkHttp's thread. Every failure, whether network or status, is posted to
 * the main thread as onFailure. The response is closed once onResponse returns.
 */
package com.quararen.renovace2.request.upload;

import android.os.Handler;
import android.os.Looper;

import com.quararen.renovace2.Renovace;
import com.quararen.renovace2.RenovaceException;
import com.quararen.renovace2.config.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A multipart form POST of params and files to url, resolved against the config's base URL.
 */
public class UploadRequest {
    private final Class<? extends Config> configClass;
    private String url;
    /**
     * Insertion order sets the order of the parts. A repeated key replaces its value but keeps its
     * first place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Files may repeat; each one that exists on disk becomes its own part.
     */
    private final List<FileInput> files = new ArrayList<>();

    public UploadRequest(Class<? extends Config> configClass) {
        this.configClass = configClass;
    }

    public UploadRequest url(String url) {
        this.url = url;
        return this;
    }

    public UploadRequest addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Same as addParam.
     */
    public UploadRequest param(String key, String value) {
        return addParam(key, value);
    }

    public UploadRequest addFile(FileInput file) {
        files.add(file);
        return this;
    }

    /**
     * Same as addFile.
     */
    public UploadRequest file(FileInput file) {
        return addFile(file);
    }

    /**
     * Sends the form; a response other than 2xx comes to onFailure as a RenovaceException with
     * the HTTP status. onResponse runs on OkHttp's thread (it reads the body); onFailure, which
     * callers answer with a toast, on the main thread.
     */
    public void upload(final UploadListener listener) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.addFormDataPart(param.getKey(), param.getValue());
        }
        for (FileInput input : files) {
            // a picture kept from before is no local file (a room's saved cover is its URL): the server keeps it
            if (!input.file.isFile()) {
                continue;
            }
            // The part's filename is the file's own name, and its field name is the FileInput's
            // name.
            form.addFormDataPart(input.name, input.file.getName(), RequestBody.create(input.file, input.mediaType));
        }
        // The url resolves like a link: with a base ending in /api/, "user" gives /api/user, while
        // "/user" replaces the whole path.
        HttpUrl resolved = HttpUrl.get(Renovace.config(configClass).getBaseUrl()).resolve(url);
        Request request = new Request.Builder().url(resolved).post(new ProgressBody(form.build(), listener)).build();
        Renovace.client(configClass).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failOnMain(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed as soon as onResponse returns, so a listener must read
                // the body there.
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        listener.onResponse(r);
                    } else {
                        failOnMain(listener, new RenovaceException(r.code(), r.message()));
                    }
                }
            }
        });
    }

    private static void failOnMain(UploadListener listener, Throwable e) {
        // Posts to the main looper, so onFailure runs on the main thread whichever thread failed.
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(e));
    }

    /**
     * One file part: the file, its form field name, and the media type sent as its Content-Type.
     */
    public static class FileInput {
        final File file;
        final String name;
        final MediaType mediaType;

        public FileInput(File file, String name, MediaType mediaType) {
            this.file = file;
            this.name = name;
            this.mediaType = mediaType;
        }
    }

    /** Reports the bytes written of the body to the listener. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final UploadListener listener;

        ProgressBody(RequestBody body, UploadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        /**
         * Passes the wrapped multipart body's type and length through, so the request headers
         * match it.
         */
        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is the wrapped body's length; if that were -1, isDone would never become
            // true.
            final long total = contentLength();
            // A fresh counting sink is made on each writeTo, so a body written a second time
            // counts again from zero.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Called on the thread writing the request; isDone is set by the write that
                    // reaches the total.
                    listener.onProgress(written, total, written == total);
                }
            });
            body.writeTo(counting);
            // The buffered sink keeps the tail until flushed; without this, the last bytes would
            // be neither sent nor counted.
            counting.flush();
        }
    }
}
