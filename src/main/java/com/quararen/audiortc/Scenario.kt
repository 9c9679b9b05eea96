package com.quararen.audiortc

/**
 * sce is the engine's integer code for the audio scenario.
 */
enum class Scenario(val sce: Int) {
    AUDIO_SCENARIO_DEFAULT(0), //默认
    AUDIO_SCENARIO_GAME_STREAMING(3), //高音质语聊房
}
