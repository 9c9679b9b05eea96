package com.quararen.base.been

/**
 * Text of a chat message (fans group or private), sent as JSON with its sender's name, avatar, level and sex.
 */
class ChatTextModel {
    var nickName: String = ""
    var headPic: String = ""
    var content: String = ""
    var fansLevel: Int = 0
    var sex: String = ""
    var uid: String = ""
    /** 277 marks the text of a private chat, the only texts a private chat's receiving side keeps */
    var userAction: Int = 0
}
