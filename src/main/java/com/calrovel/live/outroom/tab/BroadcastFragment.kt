/*
 * Shows two swipeable broadcast tabs, friend and gift, in a ViewPager with a title strip above it.
 * initView sizes a status-bar spacer. setViewData then attaches the pager adapter and builds the
 * indicator. titles and fragments must keep the same order and count, since an indicator index is
 * also used as a pager page. ViewPagerHelper keeps the strip's selection in step with swipes, and
 * tapping a title sets the pager's page directly.
 */
package com.calrovel.live.outroom.tab

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.quararen.c2cmsg.BroadcastFriendFragment
import com.quararen.ut.StatusBarUtil
import com.calrovel.live.R
import com.calrovel.live.adapter.MyFragmentPagerAdapter
import com.galmeto.base.SimpleBaseFragment
import com.scwang.smartrefresh.layout.util.DensityUtil

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class BroadcastFragment : SimpleBaseFragment() {

    /**
     * Entry i of titles labels page i of fragments.
     */
    private val titles = arrayListOf("交友广播", "礼物广播")
    /**
     * Both child fragments are created once, when this fragment is constructed, not each time its
     * view is built.
     */
    private val fragments = arrayListOf<Fragment>(
        BroadcastFriendFragment.newInstance(0), BroadcastGiftFragment()
    )

    override fun requestLayoutId(): Int {
        return R.layout.fragment_broadcast
    }

    override fun initView(rootView: View?) {
        adjustStatusBarHeight()
    }

    /**
     * 动态设置状态栏占位高度
     */
    private fun adjustStatusBarHeight() {
        // The spacer height is only changed on KitKat and later. On older releases it keeps the
        // height from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val params = requireView().findViewById<View>(R.id.viewStatus).layoutParams as ConstraintLayout.LayoutParams
            params.height = StatusBarUtil.getStatusBarHeight(activity)
            // Reassigning layoutParams makes the view request a new layout with the status-bar
            // height from StatusBarUtil.
            requireView().findViewById<View>(R.id.viewStatus).layoutParams = params
        }
    }

    override fun initData(argments: Bundle?) {
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // childFragmentManager is used because the pages are nested inside this fragment.
        requireView().findViewById<ViewPager>(R.id.vpBroadcast).adapter = MyFragmentPagerAdapter(childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(R.id.vpBroadcast).currentItem = 0
        initMagicIndicator()
        requireView().findViewById<ImageView>(R.id.btnBack).setOnClickListener { requireActivity().finish() }
    }

    /**
     * 配置MagicIndicator
     */
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the two titles across the strip width instead of letting the strip
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                // Each title gets 34dp of horizontal padding on both sides, and dp2px converts it
                // to pixels for the screen density.
                simplePagerTitleView.setPadding(DensityUtil.dp2px(34f), 0, DensityUtil.dp2px(34f), 0)
                // Unselected titles are white at alpha 0x40, about 25% opacity, and the selected
                // title is opaque white.
                simplePagerTitleView.normalColor = Color.parseColor("#40FFFFFF")
                simplePagerTitleView.selectedColor = Color.parseColor("#FFFFFF")
                simplePagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager>(R.id.vpBroadcast).currentItem = index
                }
                return simplePagerTitleView
            }

            // Returning null means no underline or other indicator is drawn, so only the title
            // colours mark the selected tab.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.miBroadcast).navigator = commonNavigator
        // bind forwards the pager's scroll and page-selection events to the indicator, so swipes
        // update the title colours.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.miBroadcast), requireView().findViewById<ViewPager>(R.id.vpBroadcast))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
