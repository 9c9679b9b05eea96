package com.quararen.lifcycleliveav.em

/**
 * 推流场景: normal live, PK and link-mic video each get their own resolution and bitrate.
 */
enum class PushType {
    NONM,
    PK,
    LINKVIDEO,
}
