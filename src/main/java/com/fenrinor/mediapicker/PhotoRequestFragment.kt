/*
 * Turns the results of gallery, camera, crop and clip activities started from this headless
 * fragment into image paths delivered to callback. A gallery or camera result goes straight to
 * ImageCompression when size is missing or not positive. Otherwise it is sent on for cropping: a
 * 3:4 size goes to ClipImageActivity and any other size goes to the crop intent. The crop result
 * is then compressed, while the clip result is reported as it is. The four fields are set before
 * an activity starts and read when its result arrives, and the retained instance keeps them while
 * the host activity is recreated.
 */
package com.fenrinor.mediapicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.fenrinor.mediapicker.clip.ClipImageActivity
import java.io.File

class PhotoRequestFragment : Fragment() {
    var callback: PickCallback? = null
    var size: Size? = null
    /**
     * Path the camera writes its photo to. The caller sets it before the camera request, and the
     * cameraRequestCode branch reads it, because the camera result carries no path of its own.
     */
    var filePath: String? = null
    /**
     * Output path of the current crop or clip step. It is chosen just before that activity starts
     * and read back in that step's result branch, so a clip result that arrives with it unset
     * throws at the non-null assertion.
     */
    var tempFilePath: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this object, and so the fields above, when the host activity is recreated while an
        // external picker, camera or cropper is in front.
        retainInstance = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled, so a cancelled or failed result ends here with no callback at
        // all; onCancel is not called from this method.
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == PicPickHelper.galleryRequestCode) {
                    if (data?.data != null) {
                        // Without a valid size the picked image is only compressed, never cropped.
                        // If getPath returns null here, nothing is reported.
                        if (!hasValidSize()) {
                            ContentUriUtil.getPath(context!!, data.data, ContentUriUtil.ContentType.image)?.let {
                                ImageCompression(context!!).setOutputPath(ImageChooseHelper.outputPath())
                                    .setCallback(object : PickCallback {
                                        override fun onPicked(paths: MutableList<String>) {
                                            callback?.onPicked(paths)
                                        }

                                    }).execute(it)
                            }
                        } else {
                            // In this branch an unresolved filePath is logged and nothing is
                            // cropped.
                            val filePath = ContentUriUtil.getPath(context!!, data.data, ContentUriUtil.ContentType.image)
                                ?: run {
                                    Log.e(
                                        PicPickHelper.tag,
                                        "REQUEST_CODE_CHOOSE_LOCAL file path could not be resolved"
                                    )
                                    return
                                }
                            // The resolved file is wrapped in a FileProvider content URI under
                            // ImageChooseHelper.authority() so that the crop activity can read it;
                            // getUriForFile throws if the file lies outside the provider's
                            // configured paths.
                            val contentUri = FileProvider.getUriForFile(
                                context!!,
                                ImageChooseHelper.authority(),
                                File(filePath)
                            )
                            // A 3:4 size is cut in ClipImageActivity instead of the crop intent
                            if (size != null
                                && size!!.width == 3 && size!!.height == 4
                            ) {
                                val intent = Intent(context!!, ClipImageActivity::class.java)
                                // Set before the activity starts, because the clipRequestCode
                                // branch hands this same path back to the callback.
                                tempFilePath = ImageChooseHelper.outputPath()
                                intent.putExtra("mTempFilePath", tempFilePath)
                                intent.putExtra("filePath", filePath)
                                startActivityForResult(intent, PicPickHelper.clipRequestCode)
                            } else {
                                // The crop writes to a fresh temp path, and the cropRequestCode
                                // branch then compresses it into outputPath().
                                tempFilePath = ImageChooseHelper.newTempPath()
                                startActivityForResult(
                                    ImageChooseHelper.cropIntent(
                                        activity!!,
                                        contentUri!!,
                                        size!!,
                                        tempFilePath!!
                                    ), PicPickHelper.cropRequestCode
                                )
                            }
                        }
                    } else {
                        Log.e(
                            PicPickHelper.tag,
                            "REQUEST_CODE_CHOOSE_LOCAL data.getData() is null"
                        )
                    }
                } else if (requestCode == PicPickHelper.cameraRequestCode) {
                    // The photo is already at filePath, so when there is no valid size it is
                    // compressed in place of being cropped.
                    if (!hasValidSize()) {
                        ImageCompression(context!!).setOutputPath(ImageChooseHelper.outputPath())
                            .setCallback(object : PickCallback {
                                override fun onPicked(paths: MutableList<String>) {
                                    callback?.onPicked(paths)
                                }

                            }).execute(filePath)
                    } else {
                        // size is non-null here because hasValidSize passed. The check matches
                        // only these exact numbers, so a 6x8 size, which is also 3:4, takes the
                        // crop intent instead.
                        if (size != null
                            && size!!.width == 3 && size!!.height == 4
                        ) {
                            val intent = Intent(context!!, ClipImageActivity::class.java)
                            tempFilePath = ImageChooseHelper.outputPath()
                            intent.putExtra("mTempFilePath", tempFilePath)
                            intent.putExtra("filePath", filePath)
                            startActivityForResult(intent, PicPickHelper.clipRequestCode)
                        } else {
                            val photoUri = FileProvider.getUriForFile(
                                context!!,
                                ImageChooseHelper.authority(),
                                File(filePath!!)
                            )
                            tempFilePath = ImageChooseHelper.newTempPath()
                            startActivityForResult(
                                ImageChooseHelper.cropIntent(
                                    activity!!,
                                    photoUri,
                                    size!!,
                                    tempFilePath!!
                                ), PicPickHelper.cropRequestCode
                            )
                        }
                    }
                } else if (requestCode == PicPickHelper.cropRequestCode) {
                    // Compresses the cropped temp file, and the callback receives the compressed
                    // output paths, not tempFilePath itself.
                    ImageCompression(context!!).setOutputPath(ImageChooseHelper.outputPath())
                        .setCallback(object : PickCallback {
                            override fun onPicked(paths: MutableList<String>) {
                                callback?.onPicked(paths)
                            }

                        }).execute(tempFilePath)
                } else if (requestCode == PicPickHelper.clipRequestCode) {
                    // The clip activity's output at tempFilePath is returned uncompressed as a
                    // one-element list.
                    callback?.onPicked(mutableListOf(tempFilePath!!))
                }
            }
        }
    }

    /**
     * Both dimensions must be at least 1, so a null size or a 0x4 size counts as no size and skips
     * cropping.
     */
    private fun hasValidSize() = size != null && size!!.width >= 1 && size!!.height >= 1

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
