/*
 * Starts picking an image from the camera or gallery for a FragmentActivity after asking for
 * runtime permissions. Each public entry point first stores the callback and the requested size on
 * a headless PhotoRequestFragment, which is found or added under tag. It then either opens a
 * bottom dialog or goes straight to the camera or gallery flow. Activities are launched from that
 * fragment, so their results arrive in its onActivityResult, which does the cropping and
 * compression. A denied permission is reported through the callback's onError.
 */
package com.fenrinor.mediapicker

import android.Manifest
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quararen.permission.tbruyelle.rxpermissions2.RxPermissions
import java.lang.ref.WeakReference

class PicPickHelper(activity: FragmentActivity) {
    /**
     * Each code is taken once from RequestCodeCreator when the companion is initialised, so the
     * helper and the fragment compare against the same four values.
     */
    companion object {
        var tag = "PhotoRequestFragment"
        val galleryRequestCode = RequestCodeCreator.nextCode()
        val cameraRequestCode = RequestCodeCreator.nextCode()
        val cropRequestCode = RequestCodeCreator.nextCode()
        val clipRequestCode = RequestCodeCreator.nextCode()

    }

    /**
     * fromCamera and fromGallery do nothing once this reference has been cleared.
     */
    private val activityRef = WeakReference(activity)
    private val rxPermissions by lazy {
        RxPermissions(activity)
    }

    /**
     * Resolved on first use, which adds the fragment if it is missing, and then reused for every
     * later call on this helper.
     */
    private val photoRequestFragment by lazy { getOrCreateFragment(activity) }

    /**
     * Callback and size are stored before the dialog shows, so whichever option the user taps uses
     * them.
     */
    fun showChooseDialog(size: Size?, callback: PickCallback) {
        photoRequestFragment.callback = callback
        photoRequestFragment.size = size
        val bottomDialog = Dialog(activityRef.get(), R.style.BottomViewWhiteMask)
        val contentView: View = LayoutInflater.from(activityRef.get()).inflate(
            R.layout.dialog_choose_pic, null
        )
        bottomDialog.setCancelable(true)
        bottomDialog.setCanceledOnTouchOutside(true)
        bottomDialog.setContentView(contentView)
        bottomDialog.show()
        val clickListener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                bottomDialog.dismiss()
                // The dialog is dismissed on every tap; view3 only closes it and reports nothing
                // to the callback.
                when (v.id) {
                    R.id.view1 -> {
                        fromCamera()
                    }
                    R.id.view2 -> {
                        fromGallery()
                    }
                    R.id.view3 -> {
                    }
                }
            }
        }
        contentView.findViewById<TextView>(R.id.view1).also {
            it.setOnClickListener(clickListener)
        }
        contentView.findViewById<TextView>(R.id.view2).also {
            it.setOnClickListener(clickListener)
        }
        contentView.findViewById<TextView>(R.id.view3).also {
            it.setOnClickListener(clickListener)
        }
        val dialogWindow = bottomDialog.window
        val lp = dialogWindow.attributes
        lp.width = -1
        lp.height = -2
        lp.gravity = 80
        // The changed attributes are written back after show(), so the layout applies to the
        // dialog already on screen.
        bottomDialog.window.attributes = lp
    }

    fun pickFromGallery(size: Size?, callback: PickCallback) {
        this.photoRequestFragment.callback = callback
        this.photoRequestFragment.size = size
        fromGallery()
    }

    fun takePhoto(size: Size?, callback: PickCallback) {
        this.photoRequestFragment.callback = callback
        this.photoRequestFragment.size = size
        fromCamera()
    }

    private fun getOrCreateFragment(activity: FragmentActivity): PhotoRequestFragment {
        var iFragment = findFragment(activity)
        if (iFragment == null) {
            iFragment = PhotoRequestFragment()
            val fragmentManager = activity.supportFragmentManager
            // commitAllowingStateLoss lets the add go through even after state is saved, and
            // executePendingTransactions applies it at once so the fragment is attached before
            // startActivityForResult is called on it.
            fragmentManager.beginTransaction().add(iFragment, tag).commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
        }
        return iFragment!!
    }

    private fun findFragment(activity: FragmentActivity): PhotoRequestFragment? {
        return activity.supportFragmentManager.findFragmentByTag(tag) as PhotoRequestFragment?
    }

    private fun fromCamera() {
        activityRef.get()?.let {
            // The two permissions are requested as one combined result, so granted means both were
            // given.
            rxPermissions.requestEachCombined(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ).subscribe { permission ->
                when {
                    permission.granted -> {
                        // The path is stored on the fragment before launching, because the
                        // fragment reads filePath when the camera result arrives.
                        val filePath = ImageChooseHelper.createCameraPath()
                        this.photoRequestFragment.filePath = filePath
                        photoRequestFragment.startActivityForResult(
                            ImageChooseHelper.cameraIntent(
                                it, filePath!!
                            ), cameraRequestCode
                        )
                    }
                    // A denial that still allows a rationale and a permanent denial are reported
                    // the same way, through onError with the permission name.
                    permission.shouldShowRequestPermissionRationale -> {
                        photoRequestFragment.callback?.onError(permission.name)
                    }
                    else -> {
                        photoRequestFragment.callback?.onError(permission.name)
                    }
                }
            }
        }
    }

    private fun fromGallery() {
        activityRef.get()?.let { activity ->
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { permission ->
                    when {
                        permission.granted -> {
                            // Launched through the fragment, not the activity, so the result
                            // returns to the fragment's onActivityResult under galleryRequestCode.
                            photoRequestFragment.startActivityForResult(
                                ImageChooseHelper.galleryIntent(),
                                PicPickHelper.galleryRequestCode
                            )
                        }
                        // Handled exactly like the else branch below.
                        permission.shouldShowRequestPermissionRationale -> {
                            photoRequestFragment.callback?.onError(permission.name)
                        }
                        else -> {
                            photoRequestFragment.callback?.onError(permission.name)
                        }
                    }
                }
        }
    }
}
