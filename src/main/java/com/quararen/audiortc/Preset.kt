package com.quararen.audiortc

/**
 * preset is the engine's integer code for the local voice reverb preset.
 */
enum class Preset(val preset: Int) {
    AUDIO_REVERB_OFF(0), //原声
    AUDIO_REVERB_POPULAR(1), //流行
    AUDIO_REVERB_RNB(2), //R&B
    AUDIO_REVERB_ROCK(3), //摇滚
    AUDIO_REVERB_HIPHOP(4), //嘻哈
    AUDIO_REVERB_VOCAL_CONCERT(5), //演唱会
    AUDIO_REVERB_KTV(6), //KTV
    AUDIO_REVERB_STUDIO(7), //录音棚
}
