package com.quararen.lifcycleliveav.em

/**
 * 推流画质, mapped onto the pusher's quality codes by TXPushPlayerExt.setVideoQuality.
 */
enum class VideoQualityType {
    SD,
    HD,
    FHD,
    BD,
    LINKMACMAIN,
    LINKMACSUB,
}
