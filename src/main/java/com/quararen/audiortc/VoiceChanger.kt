package com.quararen.audiortc

/**
 * voiceChanger is the engine's integer code for the local voice changer; voiceName is its label.
 */
enum class VoiceChanger(val voiceChanger: Int, val voiceName: String) {
    VOICE_CHANGER_OFF(0, "原声"),
    VOICE_CHANGER_OLDMAN(1, "老男孩"),
    VOICE_CHANGER_BABYBOY(2, "小男孩"),
    VOICE_CHANGER_BABYGIRL(3, "小女孩"),
    VOICE_CHANGER_ZHUBAJIE(4, "猪八戒"),
    VOICE_CHANGER_ETHEREAL(5, "空灵"),
    VOICE_CHANGER_HULK(6, "绿巨人"),
}
