/*
 * Gathers the files under the "log" folder in the app's external files folder, optionally
 * including subfolders. It logs one line per file with the uid and returns the list; no file is
 * sent anywhere.
 */
package com.tortenex.cos;

import android.content.Context;

import com.quararen.logger.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志上传（后台下发 normal_UPLOG 时）：收集应用的日志文件交给对象存储。
 * 对象存储（腾讯云 COS）是外部服务，这里无法连接：只列出待传的文件并记下未上传。
 */
public class TortenexCosManager {

    /**
     * @param includeAll true 时连同子目录（如 rtc 日志）一起收集
     * @return 收集到的日志文件
     */
    public static List<File> uploadLog(Context context, String uid, boolean includeAll) {
        List<File> files = new ArrayList<>();
        File logDir = new File(context.getExternalFilesDir(null), "log");
        collect(logDir, includeAll, files);
        for (File file : files) {
            LogUtil.log("TortenexCosManager", "log of " + uid + " not uploaded (object storage unavailable): " + file.getAbsolutePath());
        }
        // The order follows listFiles, which sets no particular order.
        return files;
    }

    private static void collect(File dir, boolean recursive, List<File> out) {
        // listFiles returns null when the folder is missing or cannot be read, and the walk then
        // adds nothing.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Subfolders are entered only when recursive is true, and then every nested level
                // is entered.
                if (recursive) collect(child, true, out);
            } else {
                out.add(child);
            }
        }
    }
}
