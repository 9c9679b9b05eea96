/*
 * The fragment is added once per activity under a fixed tag and reused for later picks. Before
 * launching the picker, start overwrites the callback, the limit and the media kind, so only the
 * most recent pick's callback hears a result. The picked Uris are resolved to file paths, capped
 * at maxSelectable.
 */
package com.quararen.matisse

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenrinor.mediapicker.ContentUriUtil
import com.fenrinor.mediapicker.PickCallback
import com.fenrinor.mediapicker.RequestCodeCreator

/**
 * Headless fragment that starts a SelectionCreator's picker and hands the callback the paths of
 * the picked files, at most maxSelectable of them; a cancelled pick calls onCancel.
 */
class SelectionFragment : Fragment() {
    private var callback: PickCallback? = null
    private var maxSelectable = 1
    private var isVideo = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes belong to other handlers and are left alone.
        if (requestCode != REQUEST_CODE) return
        val callback = callback ?: return
        if (resultCode != Activity.RESULT_OK || data == null) return callback.onCancel()
        val uris = ArrayList<Uri>()
        // Several picked files arrive in clipData. The single data Uri is read only when clipData
        // gave nothing, so one file is never added twice.
        data.clipData?.let { clip -> (0 until clip.itemCount).forEach { uris.add(clip.getItemAt(it).uri) } }
        if (uris.isEmpty()) data.data?.let { uris.add(it) }
        val type = if (isVideo) ContentUriUtil.ContentType.video else ContentUriUtil.ContentType.image
        // Files past the limit are dropped in picker order, and Uris that cannot be turned into a
        // path are skipped. For example, 5 picked with a limit of 3 yield at most 3 paths.
        val paths = uris.take(maxSelectable).mapNotNull { ContentUriUtil.getPath(requireContext(), it, type) }
        // onError is reached when nothing was kept, for instance when every Uri failed to resolve.
        if (paths.isEmpty()) callback.onError("no file picked") else callback.onPicked(paths.toMutableList())
    }

    companion object {
        private const val TAG = "KdMatisseSelection"
        private val REQUEST_CODE = RequestCodeCreator.nextCode()

        fun start(activity: FragmentActivity, intent: Intent, maxSelectable: Int, isVideo: Boolean, callback: PickCallback) {
            val fm = activity.supportFragmentManager
            // commitNowAllowingStateLoss attaches the fragment at once, so startActivityForResult
            // can be called on it right below.
            val fragment = fm.findFragmentByTag(TAG) as SelectionFragment?
                ?: SelectionFragment().also { fm.beginTransaction().add(it, TAG).commitNowAllowingStateLoss() }
            fragment.callback = callback
            fragment.maxSelectable = maxSelectable
            fragment.isVideo = isVideo
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
