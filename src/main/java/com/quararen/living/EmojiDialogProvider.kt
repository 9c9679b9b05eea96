/*
 * Factory lambda that returns a new EmojiDialog on every call.
 */
package com.quararen.living

import com.quararen.emoji.EmojiDialog

internal val EmojiDialogProvider: () -> EmojiDialog = {
    EmojiDialog()
}
