/*
 * Factory lambda that returns a new GiftDialog on every call.
 */
package com.quararen.living

import com.quararen.living.dialog.GiftDialog

internal val GiftDialogProvider: () -> GiftDialog = {
    GiftDialog()
}
