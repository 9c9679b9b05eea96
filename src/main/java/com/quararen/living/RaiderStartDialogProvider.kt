/*
 * Factory lambda that returns a new RaiderStartDialogFragment on every call.
 */
package com.quararen.living

import com.calrovel.live.room.dialog.raider.RaiderStartDialogFragment

internal val RaiderStartDialogProvider: () -> RaiderStartDialogFragment = {
    RaiderStartDialogFragment()
}
