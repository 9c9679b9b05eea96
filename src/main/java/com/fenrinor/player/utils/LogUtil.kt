/*
 * Writes debug-level log lines, either under one fixed tag or under a tag the caller gives.
 */
package com.fenrinor.player.utils

import android.util.Log

/**
 * 播放器日志
 */
object LogUtil {
    private const val TAG = "HappyPlayer"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun logWithTag(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
