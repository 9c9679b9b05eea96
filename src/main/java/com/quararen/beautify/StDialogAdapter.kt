package com.quararen.beautify

import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

/**
 * Gives the render its beauty (main) and sticker (sub) dialogs and the beauty configuration.
 */
abstract class StDialogAdapter {
    private val config = BeautyConfig()

    abstract fun getMainDialog(): BaseDialogFragment?

    abstract fun getSubDialog(): BaseDialogFragment?

    fun getConfig(): BeautyConfig = config
}
