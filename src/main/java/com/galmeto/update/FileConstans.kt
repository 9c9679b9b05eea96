/*
 * Returns the "upapk" folder in app external storage, or in internal files when that is missing,
 * creating it and adding a trailing separator.
 */
package com.galmeto.update

import android.content.Context
import java.io.File

/**
 * Where downloaded update packages are kept.
 */
class FileConstans {
    fun getPath(context: Context): String {
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "upapk")
        dir.mkdirs()
        return dir.absolutePath + File.separator
    }
}
