package com.quararen.lifcycleliveav.em

/**
 * 播放缓存模式: TXLivePlayerExt.setTXLivePlayConfig turns each into cache-time settings.
 */
enum class PlayAutoAdjust {
    QuicknessMODEL, //极速
    FluencyMODEL, //流畅
    AutoMDOEL, //自动
}
