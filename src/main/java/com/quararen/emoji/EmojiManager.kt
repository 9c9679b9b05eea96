/*
 * Holds app-wide emoji state: a send gate that lockSendForTime closes and reopens three seconds
 * later.
 */
package com.quararen.emoji

import android.os.Handler
import com.quararen.base.been.im.EmojiBean

object EmojiManager {

    var isSendAllowed = true
    var emojiBean: EmojiBean = EmojiBean(listOf())

    fun lockSendForTime() {
        isSendAllowed = false
        Handler().postDelayed({ isSendAllowed = true }, 3000L)
    }
}
