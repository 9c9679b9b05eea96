package com.quararen.ut;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * Writes bitmap as JPEG to path; false when it cannot be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = FileUtil.createFile(path);
        if (file == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Scales the image at srcPath down to at most MAX_SIDE a side and writes it to targetPath as
     * JPEG, deleting the source when deleteSrc is set. Returns targetPath, or srcPath when the
     * image cannot be read or written.
     */
    public static String compressImage(String srcPath, String targetPath, boolean deleteSrc) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (!saveBitmap(bitmap, targetPath)) {
            return srcPath;
        }
        bitmap.recycle();
        if (deleteSrc) {
            new File(srcPath).delete();
        }
        return targetPath;
    }
}
