/*
 * Decides whether a server-described update is newer than the installed app and, if so, shows the
 * update dialog in forced or optional mode, wiring its start button to an UpdateDownloader.
 */
package com.galmeto.update

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import com.galmeto.update.dialog.UpdateDialogHandler

class UpdateHelper {
    private fun getVersionCode(context: Context): String? {

        try {
            val manager = context.packageManager
            val packageInfo: PackageInfo =
                manager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            // Returns the numeric versionCode as text; any failure yields null, which the !! in
            // startCheck turns into an exception.
            return packageInfo.versionCode.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    /**
     *  弹出下载更新的弹窗
     */
    private fun showDownLoadDialog(context: Context, upDataModel: UpDataModel,enforcement:Boolean,dialogBg:Drawable?=null) {
        var updateDialogHandler = UpdateDialogHandler(context)
        updateDialogHandler.onSetStatus(enforcement,upDataModel)
        dialogBg?.let { updateDialogHandler.setBig(it) }
        // The dialog itself is the downloader's callback, so progress and completion reach the
        // same instance that was shown.
        updateDialogHandler.noticeStart() {
            UpdateDownloader(context).startDownLoad(upDataModel.code,upDataModel.url,updateDialogHandler)
        }

        updateDialogHandler.show()
    }

    @SuppressLint("CheckResult")
    /**
     * 检查更新
     */
    fun startCheck(context: Context, upDataModel: UpDataModel,dialogBg:Drawable?=null) {
        var versionCode = getVersionCode(context)!!

        // Both codes are compared as integers, e.g. installed 12 against server "13" continues,
        // while equal or older returns; a non-numeric code throws.
        if(versionCode.toInt() >= upDataModel.code.toInt()){
            return
        }

        when{
            // Type "1" is forced and "2" optional; any other value shows nothing.
            upDataModel.update_type =="1"->showDownLoadDialog(context,upDataModel,true,dialogBg)
            upDataModel.update_type=="2"->showDownLoadDialog(context,upDataModel,false,dialogBg)

        }

    }
}
