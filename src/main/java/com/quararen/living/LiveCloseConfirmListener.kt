/*
 * Dialog confirm handler that tells the outer activity's room controller to close the live.
 */
package com.quararen.living

import com.quararen.base.dialog.CommonDialogListener

class LiveCloseConfirmListener(private val outer: RoomChattingMoreOperateListener) : CommonDialogListener() {
    override fun onConfirm() {
        outer.activity.roomController.closeLive()
    }
}
