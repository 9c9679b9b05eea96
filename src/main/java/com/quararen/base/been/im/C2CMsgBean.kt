package com.quararen.base.been.im

import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMMessage

/**
 * A private message as the chat shows it: sender, time, kind (1 text, 2 image, 3 sound, 4 emoji, 5 custom) and the content of its kind.
 */
class C2CMsgBean {
    var sender: String = ""
    var face: String = ""
    var time: Long = 0L
    var timMessage: TIMMessage? = null
    var uniqueId: Long = 0L
    @get:JvmName("isRead") var read: Boolean = false
    var msgType: Int = 0
    var txtContent: String = ""
    var thumbnailImg: String = ""
    var originalImg: String = ""
    var width: Int = 0
    var height: Int = 0
    var duration: Long = 0L
    var element: TIMElem? = null
    var emojiUrl: String = ""
    var soundPath: String = ""
    var customBean: C2CCustomBean? = null
    var send_status: Int = 0
    var customInt: Int = 0
}
