package com.quararen.lifcycleliveav.pushplayer

import android.os.Bundle

/**
 * Receives the push events and network status of the pusher it was added to.
 */
interface IPushPlayerController {
    fun onPlayerAttached(player: IPushPlayer)
    fun onPlayEvent(event: Int, bundle: Bundle?)
    fun onNetStatus(bundle: Bundle)
}
