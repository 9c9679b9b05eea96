/*
 * Declares what an update dialog offers: a background, the forced or optional status, download
 * progress, completion, and a start hook.
 */
package com.galmeto.update.dialog

import android.graphics.drawable.Drawable
import com.galmeto.update.UpDataModel

interface IupdateDialogCallBack {
    fun noticeStart(noticeFunc: () -> Unit)
    fun onComplete(isFinish: Boolean)
    fun onSetStatus(enforcement: Boolean, upDataModel: UpDataModel)
    fun onUpdateProgress(current: Long, total: Long)
    fun setBig(dialogBg: Drawable)
    fun show()
}
