package com.quararen.beautify

import android.content.Context

/**
 * Loads the effect materials (the sticker list) off the caller's thread.
 */
class BeautifyInitThread(private val context: Context) : Thread() {
    override fun run() {
        StickSendManager.initStickers(context)
    }
}
