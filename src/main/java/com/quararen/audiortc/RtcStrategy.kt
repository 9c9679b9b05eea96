package com.quararen.audiortc

/**
 * The engine KdRtcFactory last built.
 */
enum class RtcStrategy {
    STRATEGY_AGORA,
    STRATEGY_3T,
    STRATEGY_TX,
}
