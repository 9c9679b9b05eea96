/*
 * Factory lambda that returns a new RaiderAwardDialogFragment on every call.
 */
package com.quararen.living

import com.calrovel.live.room.dialog.raider.RaiderAwardDialogFragment

internal val RaiderAwardDialogProvider: () -> RaiderAwardDialogFragment = {
    RaiderAwardDialogFragment()
}
