package com.quararen.audiortc

/**
 * prof is the engine's integer code for the channel profile.
 */
enum class ChannelProfile(val prof: Int) {
    Communication(0), //通信
    LiveBroadcast(1), //直播
}
