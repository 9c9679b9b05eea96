package com.quararen.beautyui

import com.quararen.beautify.StDialogAdapter
import com.quararen.beautyui.page.BeautySettingDialog
import com.quararen.beautyui.page.StickDialog

/**
 * The beauty settings dialog as the main dialog and the sticker dialog as the sub dialog.
 */
class DefaultStDialogAdapter : StDialogAdapter() {
    override fun getMainDialog() = BeautySettingDialog()

    override fun getSubDialog() = StickDialog()
}
