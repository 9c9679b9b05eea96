package com.quararen.living.pk

import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.UserInfo
import com.quararen.living.R
import com.quararen.living.callback.LiveRoomListenerManager
import com.quararen.living.callback.ShowUserCardListener
import com.quararen.living.fragment.HeartPkRankListFragment

class HeartPkRankDialog : BaseBottomDialog(), ShowUserCardListener {

    /**
     * Showing a user card from the room closes this rank dialog.
     */
    override fun onShowUserCard(userInfo: UserInfo) {
        dismiss()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_heart_pk_rank
    }

    override fun initViewData() {

        val heartPkRankListFragment = HeartPkRankListFragment()


        childFragmentManager
            .beginTransaction()
            .add(R.id.rankContent, heartPkRankListFragment)
            .commitAllowingStateLoss()

        // Paired with removeListener in dismiss and onDestroyView, so the dialog is unregistered
        // whenever it is dismissed.
        LiveRoomListenerManager.addListener(this)
    }

    override fun dismiss() {
        // Unregistered before super.dismiss so no room event reaches a closing dialog.
        LiveRoomListenerManager.removeListener(this)
        super.dismiss()
    }

    override fun onDestroyView() {
        // Covers closing by the back key or an outside tap, which do not pass through dismiss.
        LiveRoomListenerManager.removeListener(this)
        super.onDestroyView()
    }
}
