/*
 * Asks ConfigReposity for the latest release of this package and compares its code with the
 * installed versionCode. A higher server code opens VersionActivity from the activity that
 * ActivityManager reports as current. Otherwise a toast is shown only if the caller asked for one.
 */
package com.quararen.base.commonbz

import android.app.Application
import android.os.Bundle
import com.meldenix.vm.BaseViewModel
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.service.config.ConfigReposity
import com.quararen.base.version.VersionActivity
import com.quararen.ut.helper.ActivityManager

class VersionVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {
    /**
     * showToast affects only the no-update branch; passing false means an up-to-date result gives
     * no feedback at all.
     */
    fun checkVersion(showToast: Boolean) {
        launchCommon({
            val bean = getRepo(ConfigReposity::class.java)
                .checkVersion(appContext.packageName, "1")
            val localVersionCode = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode
            // Server code 12 against installed 11 opens the screen. 11 against 11 falls through,
            // so an equal or lower server code never prompts.
            if (bean.code > localVersionCode) {
                ActivityManager.getInstance().getCurrentActivity().startActivity(VersionActivity.createIntent(ActivityManager.getInstance().getCurrentActivity(), bean.download_url, bean.status, bean.content, bean.code))
            } else if (showToast) {
                toast("已是最新版本")
            }

        })
    }
}
