/*
 * Installs a process-wide uncaught-exception handler. It writes a crash report to a text file in
 * the app's external files directory, then hands the exception on. init must run first: it stores
 * the Context used for the file path and package info, saves the previous default handler, and
 * installs this singleton in its place. On a crash, uncaughtException calls dumpToSDCard, which
 * writes a timestamp, the app and device lines from dumpPhoneInfo, and the stack trace. It then
 * forwards the exception to the saved handler, or kills the process when there is none. zip and
 * zipFileOrDirectory pack a file or directory tree into a ZIP archive.
 */
package com.galmeto.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();
    /**
     * This is the handler that was the default before init, and crashes are forwarded to it once
     * the report is written.
     */
    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;
    /**
     * Created eagerly, so getInstance returns this same object on every call.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    /**
     * Set only by init. dumpPhoneInfo and dumpToSDCard both read it, so init must run before any
     * crash is handled.
     */
    private Context mContext;

    private CrashHandler() {
    }

    private void dumpPhoneInfo(PrintWriter pw) {
        PackageManager pm = mContext.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                pw.print("App Version: ");
                pw.print(packageInfo.versionName);
                pw.print('_');
                // This produces a line such as "App Version: 1.2_12": version name, an underscore,
                // then version code.
                pw.println(packageInfo.versionCode);

                pw.print("OS Version: ");
                pw.print(Utility.getBuildVersion());
                pw.print("_");
                pw.println(Build.VERSION.SDK_INT);

                pw.print("Vendor: ");
                pw.println(Build.MANUFACTURER);

                pw.print("Model: ");
                pw.println(Build.MODEL);

                pw.print("CPU ABI: ");
                pw.println(Build.CPU_ABI);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void dumpToSDCard(Thread t,Throwable e) {
        // Reports go under getExternalFilesDir(null)/crashHandler2/, and the folder is created
        // below if it is missing.
        String path = mContext
                .getExternalFilesDir(null).getAbsolutePath()
                + File.separator
                +"crashHandler2"
                + File.separator;
        Log.e("dumpToSDCard--> ",path);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The pattern has no spaces or colons, so it can be part of a file name. Two crashes in
        // the same second map to the same file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        String time = sdf.format(new Date(System.currentTimeMillis()));
        Log.e(TAG, path + time + ".trace");
        File file = new File(path, "aadiamond" + time + ".txt");

        try {
            // FileWriter without the append flag truncates an existing file of the same name.
            PrintWriter pw = new PrintWriter(new BufferedWriter( new FileWriter(file)));
            pw.println(time);
            dumpPhoneInfo(pw);
            pw.println();
            e.printStackTrace(pw);
            // close flushes the BufferedWriter. Without it, the report could stay in memory when
            // the process dies.
            pw.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 压缩文件
     */
    private void zip(String srcPathName, String zipFileName) throws IOException {
        // A single file becomes one entry at the archive root. For a directory, each child is
        // added with an empty prefix, so the directory itself is not a folder inside the archive.
        File file = new File(zipFileName);
        //被压缩的文件或目录
        File srcFile = new File(srcPathName);

        ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(file));
        if (srcFile.isFile()) {
            //(1),如果被压缩的是文件则调用zipFileOrDirectory方法！
            zipFileOrDirectory(zipOut, srcFile, "");
        } else {
            //（2），如果被压缩的是目录则对其中每一项调用zipFileOrDirectory方法！
            File[] fileList = srcFile.listFiles();
            // For example, for dir/logs/a.txt, the child logs is passed with prefix "", so the
            // entry becomes "logs/a.txt".
            for (int i = 0; i < fileList.length; i++) {
                zipFileOrDirectory(zipOut, fileList[i], "");
            }
        }
        zipOut.close();
    }

    /**
     * 把文件或目录写入ZIP输出流，srcFileOrDir是源文件或目录，
     * curPathName是zip文件中的相对路径，最后一级是文件名，如"Test/A.txt"!
     */
    private static void zipFileOrDirectory(ZipOutputStream out, File srcFileOrDir, String curPathName) throws IOException {
        // in stays null for directories, so only the file branch closes a stream at the end.
        FileInputStream in = null;
        // 不是目录时压缩文件
        if (!srcFileOrDir.isDirectory()) {
            byte[] buffer = new byte[4096];
            int bytes_read;
            //创建一个文件输入流对象，用于读取源文件！
            in = new FileInputStream(srcFileOrDir);
            // 实例化ZipEntry类
            ZipEntry entry = new ZipEntry(curPathName + srcFileOrDir.getName());
            // 把上面创建的ZipEntry对象添加到"ZIP输出流对象"中！
            out.putNextEntry(entry);
            // The file is copied in 4096-byte chunks until read returns -1 at end of file.
            while ((bytes_read = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytes_read);
            }
            out.closeEntry();
        } else {
            //(2)如果是文件夹，则将文件夹中的文件一一添加到ZIP输出流中，如果文件夹中有文件夹，
            //将递归调用本方法！
            File[] files = srcFileOrDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                // The prefix grows by one folder name and a slash per level. A directory with no
                // files produces no entry at all.
                zipFileOrDirectory(out, files[i], curPathName + srcFileOrDir.getName() + "/");
            }
        }

        if (in != null) {
            in.close();
        }
    }

    public void init(Context context) {
        mContext = context;
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // This replaces the default handler for every thread in the process, not just the calling
        // one.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当程序中有未被捕获的异常，系统将会自动调用#uncaughtException方法
     * t为出现未捕获异常的线程，e为未捕获的异常。
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 导出异常信息到SD卡中
        dumpToSDCard(t,e);
        e.printStackTrace();
        //如果系统提供了默认的异常处理器，则交给系统去结束我们的程序，否则就由我们自己结束自己
        if (mDefaultExceptionHandler != null) {
            // The saved handler gets the same thread and exception, so its usual crash handling
            // still runs after the report is written.
            mDefaultExceptionHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
