/*
 * Downloads an APK over HTTP with OkHttp into the app's external files directory and reports
 * progress or errors through a listener. It then launches the system installer on the saved file.
 * download enqueues the request, and its callback streams the body to disk and calls installApk
 * once the stream ends. Success has no listener callback of its own, so the install screen is the
 * only sign of completion.
 */
package com.quararen.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtils {

    private Context context;
    String apkFileName = "NTMU.apk";
    DownLoadListener listener;

    public DownloadUtils(Context context) {
        this.context = context;
    }

    public void download(String uri, DownLoadListener listener) {
        Request request = new Request.Builder().url(uri).build();
        OkHttpClient client = new OkHttpClient();
        // enqueue runs the callbacks on an OkHttp worker thread, so listener methods are called
        // off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are reported as, e.g., HTTP 404, and the response is closed
                // without touching the file.
                if (!response.isSuccessful()) {
                    listener.onError("HTTP " + response.code());
                    response.close();
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载的文件
                File apk = new File(context.getExternalFilesDir(null), apkFileName);
                // Any previous download with the same name is removed before writing.
                if (apk.exists()) {
                    apk.delete();
                }
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, and in that case no
                    // progress is reported.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(apk);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Percent done as an int, e.g. 512 of 2048 bytes gives 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            listener.onProgress(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    installApk(apk);
                } catch (Exception e) {
                    listener.onError(e.toString());
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    private void installApk(File apk) {
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 a file URI can't be shared with another app, so a content URI from
        // FileProvider is used with read permission granted; the authority must match a declared
        // provider.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", apk);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    public interface DownLoadListener {
        void onError(String message);

        void onProgress(int progress);
    }
}
