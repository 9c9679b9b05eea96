package com.quararen.audiortc

/**
 * sce is the engine's audio-scenario code.
 */
enum class Scenario(val sce: Int) {
    AUDIO_SCENARIO_DEFAULT(0),
    AUDIO_SCENARIO_CHATROOM_ENTERTAINMENT(1),
    AUDIO_SCENARIO_EDUCATION(2),
    AUDIO_SCENARIO_GAME_STREAMING(3),
    AUDIO_SCENARIO_SHOWROOM(4),
    AUDIO_SCENARIO_CHATROOM_GAMING(5),
}
