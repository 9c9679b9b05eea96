/*
 * Hosts two MineSeatFragment pages in a ViewPager and keeps two tab indicators in step with the
 * page that is shown. Tapping flVip or flActive only sets the pager's current item. Page changes,
 * whether from a tap or a swipe, reach onPageSelected, which swaps text and image visibility for
 * both tabs.
 */
package com.calrovel.live.outroom.mine

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.calrovel.live.R
import com.calrovel.live.adapter.MyFragmentPagerAdapter
import com.calrovel.live.outroom.viewmodel.MineViewModel
import com.calrovel.live.utils.PubUtils
import com.galmeto.base.BaseActivity

class MineSeatActivity:BaseActivity<MineViewModel>(),ViewPager.OnPageChangeListener{
    override fun requestLayoutId(): Int {
        return R.layout.activity_mine_seat
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        PubUtils.initActivity(this)
        hideToolbar()
        val  fragmentList= arrayListOf<Fragment>()
        // Page order matters: index 0 is the page flVip jumps to and the page onPageSelected
        // treats as the first tab, and index 1 pairs with flActive.
        fragmentList.add(MineSeatFragment.newInstance(0))
        fragmentList.add(MineSeatFragment.newInstance(1))
        // With only two pages, a limit of 2 means the ViewPager does not destroy whichever page is
        // off screen.
        findViewById<ViewPager>(R.id.galleryViewpager).offscreenPageLimit = 2
        val  galleryFragmentAdapter= MyFragmentPagerAdapter(supportFM,fragmentList)
        findViewById<ViewPager>(R.id.galleryViewpager).adapter=galleryFragmentAdapter
        findViewById<ViewPager>(R.id.galleryViewpager).addOnPageChangeListener(this)

        // The tap handlers only move the pager, and the indicators are redrawn later in
        // onPageSelected.
        findViewById<FrameLayout>(R.id.flVip).setOnClickListener {
            findViewById<ViewPager>(R.id.galleryViewpager).currentItem=0
        }
        findViewById<FrameLayout>(R.id.flActive).setOnClickListener {
            findViewById<ViewPager>(R.id.galleryViewpager).currentItem=1
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    override fun observeLiveData() {

    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Any position other than 0 counts as the second tab. The selected tab shows its image and
     * hides its text, and the other tab shows the reverse. This runs only when the page changes,
     * so the indicators for the page shown at start stay as the views already were.
     */
    override fun onPageSelected(position: Int) {
        if (position==0){
            findViewById<TextView>(R.id.tvVip).visibility=View.GONE
            findViewById<ImageView>(R.id.ivVip).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tvActive).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.ivActive).visibility=View.GONE
        }else {
            findViewById<TextView>(R.id.tvVip).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.ivVip).visibility=View.GONE
            findViewById<TextView>(R.id.tvActive).visibility=View.GONE
            findViewById<ImageView>(R.id.ivActive).visibility=View.VISIBLE
        }
    }
}
