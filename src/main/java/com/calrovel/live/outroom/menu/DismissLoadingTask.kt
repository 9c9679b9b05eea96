/*
 * A single shared Runnable that closes the loading dialog, ready to post as a delayed task.
 */
package com.calrovel.live.outroom.menu

import com.galmeto.base.widget.LoadingDialog

class DismissLoadingTask private constructor() : Runnable {

    override fun run() {
        LoadingDialog.getInstance().cancelLoadingDialog()
    }

    companion object {

        val dismissLoadingTask = DismissLoadingTask()
    }
}
