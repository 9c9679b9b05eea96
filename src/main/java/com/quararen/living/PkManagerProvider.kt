/*
 * Factory lambda that returns a new PkManager on every call.
 */
package com.quararen.living

import com.quararen.living.pk.PkManager

internal val PkManagerProvider: () -> PkManager = {
    PkManager()
}
