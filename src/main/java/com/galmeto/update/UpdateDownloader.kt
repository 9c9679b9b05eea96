/*
 * Downloads an update APK to a per-version file path and installs it, reporting progress and the
 * outcome to an IupdateDialogCallBack. startDownLoad either installs a file this instance already
 * finished, or starts a DownloadRequest whose progress pairs arrive on the main thread. A finished
 * download triggers install, while an error deletes the file.
 */
package com.galmeto.update

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.util.Pair
import android.widget.Toast
import com.quararen.renovace2.request.download.DownloadRequest
import com.galmeto.update.dialog.IupdateDialogCallBack
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.io.File

class UpdateDownloader(val context: Context) {
    /**
     * Set only after this instance saw a download finish, so a fresh instance starts false and
     * does not reuse an existing file until then.
     */
    private var isFileOk :Boolean = false

    private fun checkFile(file: File): Boolean {
        return file.exists()
    }

    private fun deleteOldFile(file: File) {
        if (file.exists()) {
            //删除之前存在的文件
            file.delete()
        }
    }

    private fun getFileApkPath(versionCode: String): String {
        // The version code is appended directly, so code "13" gives the base path followed by
        // "13update.apk".
        return FileConstans().getPath(context) + versionCode + "update.apk"
    }

    private fun install(fileApk: File) {
        ApkInstallUtils.installApk(context, fileApk)
    }


    @SuppressLint("CheckResult")
    fun startDownLoad(verSionCode: String, url: String, updateDialogCallBack: IupdateDialogCallBack) {

        var fileApk = File(getFileApkPath(verSionCode))
        // Both must hold: the file exists and this instance has marked it complete.
        if (checkFile(fileApk) && isFileOk) {
            install(fileApk)
            return
        } else {
            Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show()
            DownloadRequest(url, getFileApkPath(verSionCode)).download()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Pair<Long, Long>?> {
                    override fun accept(it: Pair<Long, Long>?) {
                        Log.d("DownloadRequestBuidler","it  下载中　?" + it?.first + "  " + it?.second)
                        // first is the amount received so far and second the total, passed on as
                        // onUpdateProgress(current, total); a null pair throws here.
                        updateDialogCallBack.onUpdateProgress(it!!.first,it.second)
                        when {
                            // Completion is judged from progress alone, e.g. 2048 of 2048 ends the
                            // download, as would any first value past second.
                            it.first >= it.second -> {
                                Toast.makeText(
                                    context,
                                    R.string.update_finsih,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                                updateDialogCallBack.onComplete(true)
                                // Install runs only if the file exists at this point.
                                if (checkFile(fileApk)) {
                                    isFileOk = true
                                    install(fileApk)
                                }
                            }
                        }


                    }
                }, object : Consumer<Throwable> {
                    override fun accept(it: Throwable?) {
                        Toast.makeText(context, R.string.update_error, Toast.LENGTH_SHORT).show()
                        updateDialogCallBack.onComplete(false)
                        // Removes the partial file so a later call does not find it.
                        deleteOldFile(fileApk)
                        Log.d("DownloadRequestBuidler", "it  文件失败　?" + it?.message.toString())
                    }

                })
        }

    }


}
