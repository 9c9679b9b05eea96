/*
 * Walks both cache directories recursively. getCacheSize sums file lengths, and clearCache deletes
 * everything inside each directory but keeps the directories themselves.
 */
package com.calrovel.live.utils;

import com.quararen.ut.AppCache;

import java.io.File;
import java.util.Locale;

/** The app's cache folders (internal and external): their size as text, and clearing them. */
public class CacheUtils {

    private File[] cacheDirs() {
        // The external directory is null when external storage is unavailable, and both sizeOf and
        // clearCache skip a null entry.
        return new File[]{AppCache.getContext().getCacheDir(), AppCache.getContext().getExternalCacheDir()};
    }

    /** The cached bytes, as "0.0MB". */
    public String getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) size += sizeOf(dir);
        // Divides the bytes by 1024 twice and keeps one decimal: 1,572,864 bytes gives "1.5MB".
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    public void clearCache() {
        for (File dir : cacheDirs()) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children == null) continue;
            for (File child : children) delete(child);
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // Children are deleted first because a directory that still has entries cannot be deleted.
        // For a plain file, listFiles returns null, so only the file itself is deleted.
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
