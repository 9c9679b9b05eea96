/*
 * Hosts a single BroadcastFragment with the toolbar hidden, and adds it only when the fragment
 * manager holds none under its tag.
 */
package com.calrovel.live.outroom.tab

import android.os.Bundle

import com.calrovel.live.R
import com.calrovel.live.utils.PubUtils
import com.galmeto.base.SimpleBaseActivity

class BroadCastActivity : SimpleBaseActivity() {
    /**
     * The fragment is built lazily, so it is only created when setViewData first touches
     * broadcastFragment.
     */
    private val fragmentLazy = lazy { BroadcastFragment() }
    private val broadcastFragment: BroadcastFragment by fragmentLazy

    override fun requestLayoutId(): Int {
        return R.layout.activity_broadcast
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        PubUtils.initStatusBar(this)
        hideToolbar()
        val supportFragmentManager = supportFragmentManager
        val beginTransaction = supportFragmentManager.beginTransaction()
        // After a restore, the manager already holds the tagged fragment, so nothing is added and
        // a duplicate is avoided.
        val restoredFragment = supportFragmentManager.findFragmentByTag("BroadcastFragment")
        if (restoredFragment == null && !broadcastFragment.isAdded) {
            beginTransaction
                .add(R.id.fragmentContainer, broadcastFragment, "BroadcastFragment")
                .show(broadcastFragment)
        } else if (restoredFragment == null) {
            beginTransaction.hide(broadcastFragment)
        }
        // commitAllowingStateLoss lets the transaction run even after state has been saved, in
        // which case the change may not survive a restore.
        beginTransaction.commitAllowingStateLoss()
    }
}
