package com.quararen.base.been

/**
 * Text of a fans-group chat message, sent as JSON with its sender's name, avatar, level and sex.
 */
class ChatTextModel {
    var nickName: String = ""
    var headPic: String = ""
    var content: String = ""
    var fansLevel: Int = 0
    var sex: String = ""
    var uid: String = ""
}
