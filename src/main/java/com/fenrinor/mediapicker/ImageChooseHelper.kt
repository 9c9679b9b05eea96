package com.fenrinor.mediapicker

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.quararen.ut.AppCache
import com.quararen.ut.constans.FileConstants
import java.io.File

/**
 * Paths and intents for taking, picking and cropping pictures. Files live in FileConstants'
 * image folder and reach other apps through this app's FileProvider.
 */
object ImageChooseHelper {

    fun authority(): String = AppCache.getContext().packageName + ".FileProvider"

    private fun newPath(prefix: String): String {
        if (FileConstants.imageDir == null) FileConstants.init(AppCache.getContext())
        return FileConstants.imageDir + prefix + System.currentTimeMillis() + ".jpg"
    }

    fun createCameraPath(): String? = newPath("camera_")

    fun outputPath(): String = newPath("img_")

    fun newTempPath(): String = newPath("temp_")

    private fun shareUri(activity: Activity, path: String): Uri =
        FileProvider.getUriForFile(activity, authority(), File(path))

    /** Camera intent that writes the photo to filePath. */
    fun cameraIntent(activity: Activity, filePath: String): Intent {
        val output = shareUri(activity, filePath)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            .also { it.clipData = ClipData.newRawUri("output", output) }
    }

    fun galleryIntent(): Intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")

    /** Crop intent cutting uri to size's aspect and pixel size, written to outputPath. */
    fun cropIntent(activity: Activity, uri: Uri, size: Size, outputPath: String): Intent {
        val output = shareUri(activity, outputPath)
        return Intent("com.android.camera.action.CROP")
            .setDataAndType(uri, "image/*")
            .putExtra("crop", "true")
            .putExtra("aspectX", size.width)
            .putExtra("aspectY", size.height)
            .putExtra("outputX", size.width)
            .putExtra("outputY", size.height)
            .putExtra("return-data", false)
            .putExtra("outputFormat", "JPEG")
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            .also { it.clipData = ClipData.newRawUri("output", output) }
    }

    /** Video camera intent; the recording comes back as the result's data. */
    fun createIntent(activity: Activity): Intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
}
