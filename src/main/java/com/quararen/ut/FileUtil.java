/*
 * File helpers: a size that reads 0 for a null or missing file, and creating a file along with any
 * missing parent folders.
 */
package com.quararen.ut;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    public static long getFileSize(File file) {
        // Null, a missing file and an empty file all give 0.
        return file != null && file.exists() ? file.length() : 0L;
    }

    /**
     * Creates the file and its missing folders; null when it cannot be created.
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folders were not made, createNewFile
            // throws, and the catch leads to the null return.
            parent.mkdirs();
        }
        try {
            // An existing file is returned as it is and is not recreated.
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
