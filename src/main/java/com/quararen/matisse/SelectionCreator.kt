package com.quararen.matisse

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.fenrinor.mediapicker.PickCallback
import java.util.EnumSet

/**
 * Builds a multi-file pick of the given types in the system picker. The system picker draws its
 * own grid, so theme, thumbnail scale and counting marks are taken and have no effect there.
 */
class SelectionCreator(private val activity: FragmentActivity, private val mimeTypes: EnumSet<MimeType>) {

    private var maxSelectable = 1

    fun theme(themeId: Int) = this

    fun thumbnailScale(scale: Float) = this

    fun countable(countable: Boolean) = this

    fun maxSelectable(max: Int) = apply { maxSelectable = max }

    fun forResult(callback: PickCallback) {
        val types = mimeTypes.map { it.mimeType }.toTypedArray()
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(if (types.size == 1) types[0] else "*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_MIME_TYPES, types)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1)
        val isVideo = mimeTypes.all { it.mimeType.startsWith("video/") }
        SelectionFragment.start(activity, intent, maxSelectable, isVideo, callback)
    }
}
