/*
 * The two cameras, front and back, that IPushPlayer.setCameraType can select.
 */
package com.quararen.lifcycleliveav.em

enum class CameraType {
    FrontCamera,
    BackCamera,
}
