/*
 * Stores playback progress for each path in a private SharedPreferences file, reads the screen
 * size from display metrics, and walks the chain of context wrappers to find the hosting Activity.
 */
package com.fenrinor.player.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * 播放器工具：播放进度记录、屏幕尺寸、查找宿主Activity
 */
object PalyerUtil {
    private const val PROGRESS_PREFS = "happy_player_progress"

    /**
     * 按播放路径保存进度（毫秒），路径为空时不保存
     */
    fun saveProgress(context: Context, path: String?, progress: Int) {
        if (path.isNullOrEmpty()) return
        // The path string is the key, so each distinct path keeps one value that later saves
        // overwrite; apply() writes asynchronously.
        context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit().putInt(path, progress).apply()
    }

    /**
     * 读取路径的播放进度，没有记录时为0
     */
    fun getProgress(context: Context, path: String?): Int {
        if (path.isNullOrEmpty()) return 0
        return context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).getInt(path, 0)
    }

    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels

    /**
     * 沿ContextWrapper链找到所在的Activity
     */
    fun scanForActivity(context: Context): Activity {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        // This is reached when the chain ends at a context that is not a ContextWrapper without
        // passing an Activity, so callers get an exception rather than null.
        throw IllegalArgumentException("the player is not inside an activity")
    }
}
