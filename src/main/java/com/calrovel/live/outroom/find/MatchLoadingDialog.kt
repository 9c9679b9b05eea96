/*
 * Shows the match-loading layout as a dialog; applyCancelable(false) is applied at construction,
 * and there is no data to bind.
 */
package com.calrovel.live.outroom.find

import com.quararen.base.BaseDialogFragment
import com.calrovel.live.R

class MatchLoadingDialog : BaseDialogFragment() {

    init {
        applyCancelable(false)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_match_loaing
    }

    override fun initViewData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
