/*
 * Enumerates audio quality profiles, each carrying a fixed integer code in prof.
 */
package com.quararen.audiortc

/**
 * prof runs from 0 to 5 in declaration order.
 */
enum class AudioProfile(val prof: Int) {
    AUDIO_Audio_PROFILE_DEFAULT(0), //默认规格
    AUDIO_Audio_PROFILE_SPEECH_STANDARD(1), //语音标准规格
    AUDIO_Audio_PROFILE_MUSIC_STANDARD(2), //音乐标准规格
    AUDIO_Audio_PROFILE_MUSIC_STANDARD_STEREO(3), //音乐标准规格，双声道
    AUDIO_Audio_PROFILE_MUSIC_HIGH_QUALITY(4), //音乐高音质规格
    AUDIO_Audio_PROFILE_MUSIC_HIGH_QUALITY_STEREO(5), //音乐高音质规格，双声道

}
