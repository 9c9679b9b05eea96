/*
 * Resolves the app's working folders under external app storage, falling back to internal storage,
 * creates them, and keeps their paths in static fields. These fields read null until init has run.
 */
package com.quararen.ut.constans;

import android.content.Context;

import java.io.File;

/**
 * The app's working folders, each ending in a separator; set by init(context).
 */
public class FileConstants {

    public static String dirPath;
    public static String imageDir;
    public static String coverDir;

    public static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        if (base == null) {
            base = context.getFilesDir();
        }
        dirPath = mkdirs(base);
        imageDir = mkdirs(new File(base, "image"));
        coverDir = mkdirs(new File(base, "cover"));
    }

    private static String mkdirs(File dir) {
        // The result is not checked, and an existing folder is left as it is.
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly, e.g. imageDir +
        // "a.png".
        return dir.getAbsolutePath() + File.separator;
    }
}
