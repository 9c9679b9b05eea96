package com.quararen.audiortc

/**
 * Which engine KdRtcFactory built last.
 */
enum class RtcStrategy {
    STRATEGY_AGORA,
    STRATEGY_TX,
    STRATEGY_3T,
}
