/*
 * Resolves file names against one cache directory chosen when the class loads, and formats byte
 * counts as megabytes.
 */
package com.quararen.base.utils;

import android.os.Environment;

import com.quararen.base.BaseApplication;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {
    private static String separator = "/";
    //缓存文件夹
    private static File cacheDir;

    static {
        // Runs on first use of the class, so BaseApplication.mContext must already be set;
        // internal files storage is used when external storage isn't mounted.
        if(!isExternalStorageAvailable()){
            cacheDir = BaseApplication.mContext.getFilesDir();
        }else {
            cacheDir = BaseApplication.mContext.getExternalCacheDir();
        }
    }

    public static boolean isExternalStorageAvailable(){
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)) return true;
        return false;
    }

    /**
     * 获取路径下文件的绝对路径
     */
    public static String getFilePath(String name){
        return cacheDir.getAbsolutePath() + separator + name;
    }


    public static boolean fileExists(String name){
        return new File(getFilePath(name)).exists();
    }



    /**
     * byte(字节)根据长度转成mb(兆字节)
     */
    public static String formatSize(long bytes) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String size = "";
        // Below 1 MiB the result is the string <1; otherwise it has two decimals, e.g. 1572864
        // bytes gives 1.50.
        if (bytes < 1024 * 1024) {
            size = "<1";
        } else {
            size = (double) bytes / (1024 * 1024) + "";
            size = decimalFormat.format(Double.parseDouble(size));
        }
        return size;
    }

}
