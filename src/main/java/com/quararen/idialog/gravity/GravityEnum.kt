package com.quararen.idialog.gravity

/**
 * Where a dialog's window appears.
 */
enum class GravityEnum {
    Bottom,
    Center,
    TOP,
    FixPosition,
    HeightFullScreen
}
