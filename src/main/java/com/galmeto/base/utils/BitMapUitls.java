/*
 * Saves a bitmap as a PNG in a folder named after the app's app_name string at the root of
 * external storage, then broadcasts a media-scanner intent for the new file. savePhoto does this
 * on a new thread and returns at once. savePhotoAsnc does the same work on the caller's thread.
 * Both skip the broadcast when saveToFile returns an empty string, which is how a failed save is
 * reported.
 */
package com.galmeto.base.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.quararen.ut.AppCache;
import com.galmeto.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitMapUitls {

    public static void savePhoto(final Bitmap bmp) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The disk write and the broadcast both happen on this new thread, so savePhoto
                // returns before the file exists.
                String fileName = saveToFile(bmp);
                if (fileName.isEmpty()) {
                    return;
                }
                Uri uri = Uri.fromFile(new File(fileName));
                AppCache.getContext()
                        .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
        }).start();
    }

    public static void savePhotoAsnc(final Bitmap bmp) {
        // This blocks the calling thread until the PNG is written and the broadcast is sent.
        String fileName = saveToFile(bmp);
        if (fileName.isEmpty()) {
            return;
        }
        Uri uri = Uri.fromFile(new File(fileName));
        AppCache.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    public static String saveToFile(Bitmap bmp) {
        String imagePath = "";
        // The path is the external storage root, then the app_name string, then a slash, so the
        // folder name changes with the app's localized name.
        String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + AppCache.getContext().getString(R.string.app_name) + "/";
        // The name is the current epoch milliseconds. A second save in the same millisecond reuses
        // the name, and FileOutputStream truncates and overwrites the first file.
        String fileName = System.currentTimeMillis() + ".png";
        try {
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs(); // 创建文件夹
            }
            File file = new File(saveDir, fileName);
            if (!file.exists()) {
                file.createNewFile();// 创建文件
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // 写入文件
                if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw new IOException("compress failed");
                }

                fos.flush();
            } finally {
                // Closing in finally releases the stream even when compress fails.
                fos.close();
            }
            // This is set only after writing, so a failed write returns an empty string.
            imagePath = file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("AnimatorBuilder", e.toString());
            e.printStackTrace();
        }
        return imagePath;
    }

}
