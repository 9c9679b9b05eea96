package com.fenrinor.mediapicker

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.quararen.ut.constans.FileConstants
import java.io.File

/** Turns a picked content Uri into a file path. */
object ContentUriUtil {

    enum class ContentType { image, video }

    fun getMimeType(): String = "video/*"

    /**
     * The file behind uri: its own path for a file Uri or a media row that names a readable file,
     * else a copy of its content in FileConstants' folder; null when it cannot be read.
     */
    fun getPath(context: Context, uri: Uri, type: ContentType): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                val column = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0 && it.moveToFirst()) {
                    val path = it.getString(column)
                    if (path != null && File(path).canRead()) return path
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
            ?: if (type == ContentType.image) "jpg" else "mp4"
        if (FileConstants.dirPath == null) FileConstants.init(context)
        val copy = File(FileConstants.dirPath + "pick_" + System.currentTimeMillis() + "." + extension)
        return try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                copy.outputStream().use { input.copyTo(it) }
                copy.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
