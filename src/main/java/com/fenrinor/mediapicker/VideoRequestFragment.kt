/*
 * Acts as the headless, retained fragment that receives the results of the pick intents and turns
 * the returned URI into a file path for the callback. It also offers extractMediaParams, which
 * reads a video's metadata on a worker thread, saves a cover frame and copies the file under a
 * name with an extension when the file has none.
 */
package com.fenrinor.mediapicker

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.WorkerThread
import androidx.fragment.app.Fragment
import com.quararen.ut.BitmapUtils
import com.quararen.ut.FileUtil
import com.quararen.ut.constans.FileConstants
import java.io.File
import java.io.IOException

class VideoRequestFragment : Fragment() {
    var callback: PickCallback? = null

    /**
     * Handles every request code the same way; when the user cancels or no data comes back, the
     * callback is not called at all.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val activity = activity ?: return
            // Sends a one-element list; if getPath returns null, that element is an empty string.
            callback?.onPicked(
                arrayListOf(
                    ContentUriUtil.getPath(activity, data.data!!, ContentUriUtil.ContentType.video)?:""
                )
            )

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the instance across configuration changes, so the callback field survives while
        // the picker activity is open.
        retainInstance = true
    }

    @WorkerThread
    @Throws(IOException::class)
    fun extractMediaParams(path: String?): MediaParams?{
        // Stays the input path unless the file has to be copied with an extension added.
        var videoPath = path
        if(FileConstants.dirPath == null){
            activity?.let {
                it.application?.let { application -> FileConstants.init(application) }
            }
        }

        // Null or empty input returns null before any retriever work or file access.
        if(TextUtils.isEmpty(path))return null
        val retriever = MediaMetadataRetriever()

        try {
            var file = File(path)
            retriever.setDataSource(path)
            //封面
            val bitmap = retriever.getFrameAtTime(3)
            var coverPath: String = FileConstants.dirPath + System.currentTimeMillis() + ".jpeg"
            BitmapUtils.saveBitmap(bitmap, coverPath)
            //时长
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong()
            val size = FileUtil.getFileSize(file)
            val mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
            var name = file.name
            // For example, with mime "video/mp4" the index is 6 and the extension is "mp4", so a
            // file named "clip" is copied to dirPath + "clip.mp4".
            if(!name.contains(".")){
                val i = mime.lastIndexOf("/")+1
                val extension = mime.substring(i)
                videoPath = FileConstants.dirPath + file.name+"."+ extension
                FileUtil.createFile(videoPath)?.let {
                    file.copyTo(it, true)
                }
            }
            return MediaParams(videoPath, coverPath, size, duration, mime)
        }catch (e:Exception){
            e.printStackTrace()
        }finally {
            retriever.release()
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
