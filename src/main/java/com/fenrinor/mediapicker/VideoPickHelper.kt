/*
 * Lets a FragmentActivity pick a video from the camera or the gallery, either through a bottom
 * dialog or directly, and hands the chosen file back through a PickCallback. Each entry point
 * first stores the callback on a headless VideoRequestFragment, then asks for runtime permissions
 * with RxPermissions and, once they are granted, starts the capture or pick intent from that
 * fragment. The result arrives in the fragment's onActivityResult, not in this class. The fragment
 * and the RxPermissions instance are both created lazily on first use.
 */
package com.fenrinor.mediapicker

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quararen.permission.tbruyelle.rxpermissions2.Permission
import com.quararen.permission.tbruyelle.rxpermissions2.RxPermissions
import com.quararen.ut.OsInfoUtil
import java.lang.ref.WeakReference

class VideoPickHelper(activity: FragmentActivity) {

    companion object {
        /**
         * Also the tag used to find and add the fragment, so every helper on the same activity
         * shares one fragment.
         */
        private val tag = "VideoPickHelper"
        /**
         * Held in the companion, so these codes are shared by all instances; the fragment's result
         * handler does not tell them apart.
         */
        val galleryRequestCode: Int = RequestCodeCreator.generate()

        val cameraRequestCode: Int = RequestCodeCreator.generate()

    }

    /**
     * Held weakly so the helper does not keep a finished activity alive; fromCamera and
     * fromGallery quietly return when it has been cleared.
     */
    private val activityRef: WeakReference<FragmentActivity?>


    init {
        activityRef = WeakReference(activity)
    }


    fun showPickDialog(callback: PickCallback) {

        // Set before the dialog is shown, because the fragment reads this callback when the
        // started activity returns.
        requestFragment.callback = callback
        val dialog = Dialog(activityRef.get(), R.style.BottomViewWhiteMask)
        val view = LayoutInflater.from(activityRef.get()).inflate(R.layout.dialog_choose_pic, null)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        dialog.show()
        // Each button dismisses the dialog first; the third view only dismisses it, since it falls
        // to the empty else branch.
        val clickListener = View.OnClickListener { v ->
            dialog.dismiss()
            when (v.id) {

                R.id.view1 -> {
                    fromCamera()
                }

                R.id.view2 -> {
                    fromGallery()

                }
                else -> {
                }

            }
        }
        view.findViewById<TextView>(R.id.view1)
            .setOnClickListener(clickListener)
        view.findViewById<TextView>(R.id.view2)
            .setOnClickListener(clickListener)

        view.findViewById<TextView>(R.id.view3)
            .setOnClickListener(clickListener)
        val mWindow = dialog.window
        val lp = mWindow.attributes
        lp.width = -1
        lp.height = -2
        lp.gravity = 80
        mWindow.attributes = lp
    }

    /**
     * Built on first access, so the fragment is only added when a pick is first started.
     */
    private val requestFragment by lazy {
        getOrCreateFragment(activity)
    }

    /**
     * Reuses the fragment found under the tag; executePendingTransactions commits the add at once,
     * so the fragment is attached before startActivityForResult is called on it.
     */
    private fun getOrCreateFragment(activity: FragmentActivity): VideoRequestFragment {
        var fragment = findFragment(activity)
        if (fragment == null) {
            fragment = VideoRequestFragment()
            val fragmentManager = activity.supportFragmentManager
            fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
        }
        return fragment
    }


    private fun findFragment(activity: FragmentActivity): VideoRequestFragment? {
        return activity.supportFragmentManager.findFragmentByTag(tag) as VideoRequestFragment?
    }

    fun pickFromCamera(callback: PickCallback) {
        // The callback must be in place before fromCamera, which may start the camera at once if
        // the permissions are already granted.
        requestFragment.callback = callback
        fromCamera()
    }

    fun pickFromGallery(callback: PickCallback) {
        requestFragment.callback = callback
        fromGallery()
    }

    private val rxPermissions by lazy {
        RxPermissions(
            activity
        )
    }

    /**
     * requestEachCombined emits a single Permission for both permissions together, which is
     * granted only when both are granted.
     */
    private fun fromCamera() {
        val activity = activityRef.get() ?: return

        //请求打开相机
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .subscribe { permission: Permission ->
                when {
                    permission.granted -> {
                        val cameraIntent = ImageChooseHelper.createIntent(activity)
                        requestFragment.startActivityForResult(cameraIntent, cameraRequestCode)
                    }
                    // A rationale case and a permanent denial are handled the same way here:
                    // onError receives the permission name, and no intent is started.
                    permission.shouldShowRequestPermissionRationale -> {
                        requestFragment.callback?.onError(permission.name)
                    }
                    else -> {
                        requestFragment.callback?.onError(permission.name)
                    }
                }
            }
    }


    private fun fromGallery() {
        activityRef.get() ?: return
        // requestEach emits once per permission asked for, so with one permission there is one
        // emission.
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { permission: Permission ->
                if (permission.granted) {
                    var getAlbum: Intent
                    // Both branches end by starting the same request code, so the fragment handles
                    // either intent in the same way.
                    if (OsInfoUtil.usePickIntent()) {
                        getAlbum = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                        // setDataAndType sets the URI and the MIME type together; calling setData
                        // and then setType would clear the URI.
                        getAlbum.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentUriUtil.getMimeType())
                        requestFragment.startActivityForResult(
                            getAlbum, galleryRequestCode
                        )
                    } else {
                        getAlbum = Intent()
                        // Below API 19, GET_CONTENT filtered by MIME type is used; otherwise this
                        // builds the same ACTION_PICK intent as above.
                        if (Build.VERSION.SDK_INT < 19) {
                            getAlbum.action = Intent.ACTION_GET_CONTENT
                            getAlbum.type = ContentUriUtil.getMimeType()
                        } else {
                            getAlbum = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                            getAlbum.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentUriUtil.getMimeType())
                        }
                        requestFragment.startActivityForResult(
                            getAlbum, galleryRequestCode
                        )
                    }

                } else if (permission.shouldShowRequestPermissionRationale) {
                    requestFragment.callback?.onError(permission.name)
                } else {
                    requestFragment.callback?.onError(permission.name)
                }
            }
    }


}
