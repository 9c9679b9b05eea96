package com.calrovel.live.outroom.menu

import com.calrovel.live.activity.mgr.TCLoginMgr
import com.calrovel.live.application.App
import com.galmeto.base.dialog.CommDialog
import com.galmeto.base.helper.UserInfoManager

class TabMenuActivityExitCallback : CommDialog.Callback {

    /**
     * Cancel never retries the login; it always logs out.
     */
    override fun onCancel() {
        App.getInstance().onAPPLogOut(true)
    }

    // Logs in again with the stored signature, or logs out when there is no login
    override fun onOK() {
        if (UserInfoManager.hasLogin()) {
            // The !! assumes hasLogin implies stored login info with a signature.
            TCLoginMgr.getInstance().login(UserInfoManager.getUserIdtoString(), UserInfoManager.getLoginInfo()!!.sig)
        } else {
            App.getInstance().onAPPLogOut(true)
        }
    }
}
