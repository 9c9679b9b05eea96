/*
 * Dialog fragment that inflates dialog_login_fair, does no view setup of its own, and applies
 * cancelable and center-gravity settings each time it starts.
 */
package com.calrovel.live.room.dialog

import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

class LoginFairDialog: BaseDialogFragment() {
    override fun getViewLayoutId(): Int {
    return R.layout.dialog_login_fair
}

    override fun init() {

    }
  /**
   * These settings run after super.onStart, on every start of the fragment.
   */
  override fun onStart() {
        super.onStart()
      applyCancelable(true)
        applyGravityStyle(GravityEnum.Center)
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }

}
