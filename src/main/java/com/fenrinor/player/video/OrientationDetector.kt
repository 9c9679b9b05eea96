/*
 * Tracks device tilt through OrientationEventListener and reports changes in the window's display
 * rotation to the caller. Each sensor reading is snapped into one of four coarse screenOrientation
 * buckets. When the bucket changes, any orientation forced on the activity is released so the
 * system can rotate again, but only while manualLock is off, rotationEnabled is on and system
 * auto-rotate is not switched off. The call lambda fires only when the rotation read by
 * getCurrentDisplayRotation differs from the last one seen. requestOrientation lets callers pin or
 * release the activity's orientation when entering or leaving full screen.
 */
package com.fenrinor.player.video

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.Surface
import com.fenrinor.player.utils.LogUtil

class OrientationDetector(
    private val mActivity: Activity,
    val call: (Int) -> Unit    //当显示角度发生变化时会回调该方法 其值为displayRotation
) : OrientationEventListener(mActivity) {
    //记录当前手机方向的角度
    private var screenOrientation = -1
    /**
     * Display rotation in degrees last reported through call. It is seeded in init, so the first
     * sensor event fires call only if the window has really rotated since construction.
     */
    private var lastDisplayRotation: Int = 0
    /**
     * When true, sensor events still update screenOrientation but neither release the requested
     * orientation nor invoke call.
     */
    var manualLock: Boolean = false
    /**
     * Off blocks the same work as manualLock and also makes requestOrientation return false
     * without touching the activity.
     */
    var rotationEnabled: Boolean = true

    /**
     * enable() registers for sensor events at construction, so readings start arriving without a
     * separate call.
     */
    init {
        enable()
        lastDisplayRotation = getCurrentDisplayRotation()
    }

    override fun onOrientationChanged(orientation: Int) {
        val activity = this.mActivity
        if (activity != null && !activity.isFinishing) {

            //保存上一次状态
            val lastSO = screenOrientation

            // -1 is OrientationEventListener.ORIENTATION_UNKNOWN. Readings outside the four
            // windows of about ±10 degrees leave the bucket unchanged: 45, for example, keeps the
            // previous value, so small tilts do not count as a change.
            if (orientation == -1) {
                return
            } else if (orientation > 350 || orientation < 10) {
                //记录竖屏位置，以判断竖屏方向是正向还是反向
                screenOrientation = 0
            } else if (orientation in 81..99) {
                //横屏的两个反向，用来旋转为不同的横屏方向
                screenOrientation = 90
            } else if (orientation in 171..189) {
                screenOrientation = 180
            } else if (orientation > 260 && orientation < 280) {
                screenOrientation = 270
            }
            // The bucket is updated before this check, so a tilt made while locked is absorbed and
            // is not seen as a change once the lock is lifted.
            if (manualLock || !rotationEnabled) {
                return
            }
            try {
                // 判断是否开启系统的"自动旋转"选项
                val contentResolver = activity.contentResolver
                // A value of 0 means auto-rotate is off. If the setting is missing, the exception
                // is only printed and processing continues as if auto-rotate were on.
                val systemAutoRotate =
                    Settings.System.getInt(
                        contentResolver,
                        Settings.System.ACCELEROMETER_ROTATION
                    )
                // 未开启"自动旋转"时不处理
                if (systemAutoRotate == 0) {
                    return
                }
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }

            LogUtil.logWithTag(
                "onOrientationChanged",
                " displayRotation ${getCurrentDisplayRotation()}     lastDisplayRotation $lastDisplayRotation"
            )


            // Example: the phone turns from upright (bucket 0) to a reading of 90. The bucket
            // changes, requestedOrientation becomes UNSPECIFIED, and the system may then rotate
            // the window; a later event sees the new display rotation.
            if (lastSO != screenOrientation) {
                //手机方向变化后取消固定的屏幕方向
                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }



            // The comparison uses the window's rotation, not the sensor bucket. This means call
            // fires only after the system has actually rotated the display, and only once per
            // rotation.
            if (getCurrentDisplayRotation() != lastDisplayRotation) {
                lastDisplayRotation = getCurrentDisplayRotation()
                call.invoke(getCurrentDisplayRotation())
            }
        }
    }

    /**
     * Maps the Surface.ROTATION_* constants to degrees; any other value maps to 0.
     */
    fun getCurrentDisplayRotation(): Int {
        val windowManager = mActivity.windowManager
        val defaultDisplay = windowManager.defaultDisplay
        when (defaultDisplay.rotation) {
            Surface.ROTATION_0 -> return 0
            Surface.ROTATION_90 -> return 90
            Surface.ROTATION_180 -> return 180
            Surface.ROTATION_270 -> return 270
            else -> {
                return 0;
            }
        }
    }

    /**
     * 强制切换方向
     */
    fun requestOrientation(isFull: Boolean): Boolean {

        // Returns false only here or when the auto-rotate setting cannot be read in the
        // non-full-screen branch; every other path returns true.
        if(!rotationEnabled){
            return false
        }

        // For full screen in landscape, the current side is kept by locking to LANDSCAPE at
        // display rotation 90 or to REVERSE_LANDSCAPE at 270. In portrait the activity is locked
        // to PORTRAIT.
        if (isFull) {
            //横屏时
            mActivity.resources.configuration.orientation.let {
                if (it == Configuration.ORIENTATION_LANDSCAPE) {
                    if (getCurrentDisplayRotation() == 90) {
                        mActivity.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    } else if (getCurrentDisplayRotation() == 270)
                        mActivity.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                } else if (it == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    return true
                }
            }
        } else {
            //手动修正
            val systemAutoRotate = try {
                Settings.System.getInt(
                    mActivity.contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION
                )
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                return false
            }
            // When leaving full screen, the lock is released only if system auto-rotate is on (1);
            // otherwise the current requested orientation stays.
            if (systemAutoRotate == 1) {
                mActivity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            return true
        }
        return true
    }

}
