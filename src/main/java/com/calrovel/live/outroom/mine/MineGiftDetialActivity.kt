/*
 * Holds two MineGiftDetialFragment instances, type 1 and type 2, in one frame layout and swaps
 * between them when a fragment's tab calls showTab1 or showTab2. setViewData must run first,
 * because it creates both fragments and shows the type-1 one. After that, each tab call passes the
 * fragment to display as the first argument and the other fragment as the second.
 */
package com.calrovel.live.outroom.mine

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.MineViewModel
import com.calrovel.live.utils.PubUtils
import com.galmeto.base.BaseActivity

class MineGiftDetialActivity: BaseActivity<MineViewModel>() {

    private lateinit var fragment1: Fragment
    private lateinit var fragment2: Fragment
    /**
     * The first argument is the fragment to display. The replace removes whatever the container
     * holds, so the fragment switched away from becomes un-added and can be switched back to
     * later.
     */
    private fun switchFragment(currentFragment: Fragment, toFragment: Fragment) {
        // If the target is already added, nothing happens, so tapping the current tab again is a
        // no-op.
        if (!currentFragment.isAdded) {   // 仅在currentFragment尚未添加时进行切换
            if(toFragment != currentFragment) {
                supportFM.beginTransaction().hide(toFragment).replace(R.id.mFrameLayout,currentFragment).commit()
            } else {
                // This branch is taken only when both arguments are the same fragment, as in the
                // first display from setViewData.
                supportFM.beginTransaction().add(R.id.mFrameLayout,toFragment).show(toFragment).commit()
            }
        }
    }

    fun showTab1() {
        switchFragment(fragment1, fragment2)
    }

    fun showTab2() {
        switchFragment(fragment2, fragment1)
    }

    override fun requestLayoutId(): Int = R.layout.activity_mine_gift_detial

    override fun setViewData(savedInstanceState: Bundle?) {
        PubUtils.setupActivity(this)
        hideToolbar();
        fragment1 = MineGiftDetialFragment.newInstance(1)
        fragment2 = MineGiftDetialFragment.newInstance(2)
        // The same fragment is passed twice to take the add-and-show branch, because the container
        // is still empty.
        switchFragment(fragment1, fragment1);
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    override fun observeLiveData() {
    }
}
