package com.quararen.matisse

import androidx.fragment.app.FragmentActivity
import com.fenrinor.mediapicker.PicPickHelper
import com.fenrinor.mediapicker.PickCallback
import com.fenrinor.mediapicker.Size
import java.util.EnumSet

/**
 * Picks pictures and videos through the system's camera and picker: takePicture and pickPicture
 * go through PicPickHelper (cropped to [Size] when it has both sides), createSelection picks
 * several files of the given types.
 */
class KdMatisse(private val activity: FragmentActivity) {

    fun takePicture(size: Size, callback: PickCallback) = PicPickHelper(activity).takePhoto(size, callback)

    fun pickPicture(size: Size, callback: PickCallback) = PicPickHelper(activity).pickFromGallery(size, callback)

    /** [mediaTypeExclusive] is kept from the picker's API; the system picker mixes no types it was not asked for. */
    fun createSelection(mimeTypes: EnumSet<MimeType>, mediaTypeExclusive: Boolean) = SelectionCreator(activity, mimeTypes)
}
