/*
 * Shows a privacy-permission screen that links each permission to an explanation web page and
 * reports whether camera, microphone and storage access are granted. setViewData sends every
 * clickable label to onClick, which either opens a page through openPrivacyWeb or sends the user
 * to the system app-details screen through openAppSettings. onResume re-reads the three
 * permissions each time the screen comes back to the foreground, so a change made in system
 * settings shows once the user returns. Location has only an info link here, and no status label
 * is updated for it.
 */
package com.calrovel.live.outroom.start

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.PermissionChecker

import com.quararen.ut.AppCache
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.model.WebTransportModel
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.utils.ChannelUtil
import com.yangtao.shipin.app.R

import kotlinx.android.synthetic.main.activity_permission_check.*

class PermissionCheckActivity : SimpleBaseActivity(), View.OnClickListener {
    /**
     * 判断某个权限是否有授权
     */
    private fun hasPermission(permission: String): Boolean {
        // PermissionChecker also reports app-op denials, and any result other than
        // PERMISSION_GRANTED counts as not granted.
        return PermissionChecker.checkSelfPermission(this, permission) == PermissionChecker.PERMISSION_GRANTED
    }

    fun openPrivacyWeb(urlStr: String) {
        var model = WebTransportModel()
        // The channel from ChannelUtil is appended as a tune query parameter: for example, base P
        // and channel x give P?tune=x. The base is therefore expected to carry no query string of
        // its own.
        model.url = "$urlStr?tune=${
            ChannelUtil.getChannel(AppCache.getContext())
        }"
        model.title = "隐私权限详情"
        if (model.url.isEmpty()) {
            return
        }
        val intent = Intent(this, WebActivity::class.java)
        var bundle = Bundle()
        // The model travels as a Serializable extra under the key msgBanner, which is the key the
        // receiving activity has to read.
        bundle.putSerializable("msgBanner", model)
        intent.putExtras(bundle)

        startActivity(intent)
    }

    override fun requestLayoutId(): Int {
        // The layout comes from com.calrovel.live.R, while onClick compares ids from the imported
        // app R class.
        return com.calrovel.live.R.layout.activity_permission_check
    }

    override fun onClick(view: View) {
        // The first four ids open an explanation page. The three status labels all lead to the
        // same system app-details screen, where the user changes the permission.
        when (view.id) {

            R.id.tvCamera -> {//摄像头权限
                openPrivacyWeb(WebUrlConfig.privacyscCamera)
            }
            R.id.tvMic -> {//麦克风权限
                openPrivacyWeb(WebUrlConfig.privacyscMai)
            }
            R.id.tvAlbum -> {//相册权限
                openPrivacyWeb(WebUrlConfig.privacyscPhoto)
            }
            R.id.tvLocation -> {//定位权限
                openPrivacyWeb(WebUrlConfig.privacyscSite)
            }
            R.id.tvOpenAlbum -> {//同意相册权限
                openAppSettings(this)
            }
            R.id.tvOpenMic -> {//同意麦克风权限
                openAppSettings(this)
            }
            R.id.tvOpenCamera -> {//同意相机权限
                openAppSettings(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on creation, so returning from the settings screen
        // opened by openAppSettings refreshes the labels.
        if (hasPermission(Manifest.permission.CAMERA)) {
            tvOpenCamera.setText("已开启")
        } else {
            tvOpenCamera.setText("未开启")
        }
        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
            tvOpenMic.setText("已开启")
        } else {
            tvOpenMic.setText("未开启")
        }
        // The album status depends on READ_EXTERNAL_STORAGE alone.
        val videostate = hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)

        if (videostate) {
            tvOpenAlbum.setText("已开启")
        } else {
            tvOpenAlbum.setText("未开启")
        }
    }

    // Seven labels get this activity as their listener. tvLocation is a click target, but onResume
    // sets no status text for location.
    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("隐私权限设置")
        tvCamera.setOnClickListener(this)
        tvMic.setOnClickListener(this)
        tvAlbum.setOnClickListener(this)
        tvLocation.setOnClickListener(this)
        tvOpenCamera.setOnClickListener(this)
        tvOpenAlbum.setOnClickListener(this)
        tvOpenMic.setOnClickListener(this)
    }

    //Note:打开应用详情设置页面
    private fun openAppSettings(context: Context) {
        var intent: Intent? = Intent()
        // NEW_TASK lets the intent start even when the given context is not an activity.
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // On API 9 and later, the standard app-details action with a package URI is used. Older
        // releases target the settings app's details activity by class name instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent?.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            // The package name is a literal here, so it has to match the installed application id
            // for the right details page to open.
            val uri = Uri.fromParts("package", "com.yangtao.shipin.app", null)
            intent?.data = uri
        } else {
            intent?.action = "android.intent.action.VIEW"
            intent?.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
            intent?.putExtra("com.android.settings.ApplicationPkgName", "com.yangtao.shipin.app")

        }
        intent?.let {
            // Any failure to start, such as no activity resolving the intent, is caught and only
            // logged, so the tap then has no visible effect.
            try {
                context.startActivity(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
