/*
 * Base screen that sets the status bar mode through StatusBarUtil, turns off the toolbar with a
 * centred title and transparent background, and shows or hides one loading dialog when the
 * view-model base asks.
 */
package com.quararen.base

import android.graphics.drawable.Drawable
import com.fenrinor.base_mvvm.mvvm.BaseVmActivity
import com.quararen.base.dialog.LoadingDialog
import com.quararen.ut.StatusBarUtil

abstract class BaseActivity : BaseVmActivity() {

    override fun initViewData() {
        StatusBarUtil.setStatusBarMode(this, true)
    }

    override val isTitleCenter: Boolean
        get() = true
    override val isToolBarEnable: Boolean
        get() = false

    override fun requestToolBarBackground(): Drawable? {
        return resources.getDrawable(R.color.transparent)
    }

    /**
     * Built on first use, so a screen that never loads never creates it.
     */
    private val loadingDialog by lazy {
        LoadingDialog()
    }

    override fun showLoading(toShow: Boolean) {
        if(toShow){
            loadingDialog.show(supportFragmentManager,"")
        }else{
            if(loadingDialog.dialog?.isShowing == true){
                loadingDialog.dialog?.dismiss()
            }
        }
    }

}
