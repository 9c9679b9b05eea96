package com.quararen.lifcycleliveav.pullPalyer

import android.os.Bundle

/**
 * Receives the play events and network status of the player it was added to.
 */
interface IPullPlayController {
    fun onPlayerAttached(player: ILivePlayer)
    fun onPlayEvent(event: Int, bundle: Bundle?)
    fun onNetStatus(bundle: Bundle)
}
