/*
 * Reacts to a slot chosen in the clear-mike dialog by opening a second confirmation dialog. Only
 * when the user confirms there does it call clearMike on the outer activity's room controller,
 * passing the chosen index through unchanged.
 */
package com.quararen.living

import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.dialog.CommonDialogListener
import com.quararen.living.dialog.ClearMikeDialog

class ClearMikeItemListener(private val outer: RoomChattingMoreOperateListener) : ClearMikeDialog.OnClearMikeClickListener {
    override fun onMicSelected(index: Int) {
        CommonDialogBuild().setContext(outer.activity).setMessage("是否清除麦序魅力值？").setTitle("提示")
                .setCancelText("取消").setConfirmText("清除").setListener(object : CommonDialogListener() {
                    override fun onConfirm() {
                        outer.activity.roomController.clearMike(index)
                    }
                }).build().show()
    }
}
