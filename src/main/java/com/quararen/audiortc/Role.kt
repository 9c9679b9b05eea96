package com.quararen.audiortc

/**
 * role is the engine's integer code for the user's role in a live channel.
 */
enum class Role(val role: Int) {
    CLIENT_ROLE_BROADCASTER(1), //主播
    CLIENT_ROLE_AUDIENCE(2), //观众
}
