/*
 * Dialog confirm handler that passes the fixed value 9 to the room controller's clearMike.
 */
package com.quararen.living

import com.quararen.base.dialog.CommonDialogListener

class ClearMikeConfirmListener(private val outer: RoomChattingMoreOperateListener) : CommonDialogListener() {
    override fun onConfirm() {
        outer.activity.roomController.clearMike(9)
    }
}
