package com.quararen.lifcycleliveav.em

// The LiteAV codes the players and pushers are configured with (TXLiveConstants values).

/** RENDER_ROTATION_PORTRAIT */
fun renderRotation() = 0

/** VIDEO_QUALITY_STANDARD_DEFINITION */
fun sdVideoQuality() = 1

/** VIDEO_QUALITY_HIGH_DEFINITION */
fun hdVideoQuality() = 2

/** VIDEO_QUALITY_SUPER_DEFINITION */
fun fhdVideoQuality() = 3

/** VIDEO_QUALITY_ULTRA_DEFINITION */
fun bdVideoQuality() = 7

/** VIDEO_QUALITY_LINKMIC_MAIN_PUBLISHER */
fun linkMacMainVideoQuality() = 4

/** VIDEO_QUALITY_LINKMIC_SUB_PUBLISHER */
fun linkMacSubVideoQuality() = 5

/** VIDEO_RESOLUTION_TYPE_540_960 */
fun normalPushResolution() = 1

/** VIDEO_RESOLUTION_TYPE_360_640 */
fun pkPushResolution() = 0

/** VIDEO_RESOLUTION_TYPE_320_480 */
fun linkVideoPushResolution() = 6

/** Camera capture by the pusher itself (no custom video or audio mode). */
fun defaultCustomModeType() = 0

/** ENCODE_VIDEO_AUTO: hardware encoding where the device allows it */
fun defaultHardwareAcceleration() = 2
