/*
 * Carries the settings passed to BeautifyManager.init(): feature toggles, a background colour
 * string, 29 starting beauty values that become the default parameter list, sticker and mirror
 * flags, and preview and render size strings. It also holds a license key, and an empty key
 * selects the context-only init call.
 */
package com.quararen.beautify

import android.content.Context

class BeautyConfig {
    var isWhitening = true
    var isSmoothing = true
    var isRuddy = true
    var isSlimming = true
    var isEnlargeEyes = true
    var backgroundColor = "#80000000"
    var beautyValues = floatArrayOf(
        0.36f,
        0.74f,
        0.02f,
        0.13f,
        0.11f,
        0.1f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f,
        0.0f
    )
    var isSticker = false
    var isMirror = false
    var previewSize = "640x480"
    var renderSize = "1280x720"
    var licenseKey = ""

    /** Initialises beauty with this configuration. */
    fun init(context: Context) = BeautifyManager.init(context, this)
}
