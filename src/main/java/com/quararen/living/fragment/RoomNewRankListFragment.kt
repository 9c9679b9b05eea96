/*
 * Hosts four rank pages under a tab strip. The type argument picks which page fragments and range
 * codes fill a ViewPager and which four tab titles appear. initViewData reads the arguments,
 * builds the pager, then builds the CommonNavigator tabs. It then ties the two together with
 * ViewPagerHelper, so swipes move the indicator. Tab clicks set the pager's current item directly.
 */
package com.quararen.living.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quararen.base.BaseFragment
import com.quararen.living.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class RoomNewRankListFragment : BaseFragment() {

    companion object {
        /**
         * Range codes handed to the child rank fragments; 3 has no name here and is passed as a
         * literal below.
         */
        const val RANGE_CURRENT = 0
        const val RANGE_DAY = 1
        const val RANGE_WEEK = 2

        const val RANGE_MONTH = 4
        const val TYPE_ROOM = 0
        const val TYPE_ANCHOR = 1

        fun newInstance(type: Int, roomId: String) = RoomNewRankListFragment().apply {
            this.arguments = Bundle().apply {
                putInt("type", type)
                putString("roomId", roomId)
            }
        }
    }

    override fun observeLiveData() {
    }

    override fun getLayoutId(): Int = R.layout.chatting_fragment_room_new_rank_list

    private var type = 0

    /**
     * Replaced in initViewPager according to type; the tab adapter reads it later, so its size
     * must match the fragment count.
     */
    private var titles = arrayOf("本场榜", "日榜", "周榜", "月榜")

    override fun initViewData() {
        type = requireArguments().getInt("type")
        roomId = requireArguments().getString("roomId").toString()
        // initViewPager must run first: it sets titles, which the tab adapter reads, and the pager
        // adapter that bind attaches to.
        initViewPager()
        initTabIndicator()
        ViewPagerHelper.bind(
            requireView().findViewById(R.id.indicator_tab),
            requireView().findViewById(R.id.content_vp)
        )
    }

    private fun initTabIndicator() {
        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = titles.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val view = ColorTransitionPagerTitleView(context)
                view.normalColor = Color.parseColor("#A2A2A2")
                view.selectedColor = Color.parseColor("#FC2C51")
                view.text = titles[index]
                // Each title moves the pager to its own index.
                view.setOnClickListener {
                    requireView().findViewById<ViewPager>(R.id.content_vp).currentItem =
                        index
                }
                return view
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 34dp lineWidth instead of sizing it to
                // the title text.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 34.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.setColors(Color.parseColor("#FC2C51"))
                return indicator
            }
        }
        // Adjust mode stretches the four titles across the strip's width instead of letting them
        // scroll.
        navigator.isAdjustMode = true
        requireView().findViewById<MagicIndicator>(R.id.indicator_tab).navigator = navigator
    }

    /**
     * Set from the arguments in initViewData before initViewPager passes it on to the date rank
     * pages.
     */
    private var roomId = ""

    private fun initViewPager() {

        val fragments = mutableListOf<Fragment>()
        if (TYPE_ANCHOR == type) {
            titles = arrayOf("本场榜", "日榜", "周榜", "月榜")
            // Anchor pages get range codes 0, 1, 2 and 4, each together with the room id.
            fragments.add(RoomRankByDateFragment.newInstance(type, RANGE_CURRENT, roomId))
            fragments.add(RoomRankByDateFragment.newInstance(type, RANGE_DAY, roomId))
            fragments.add(RoomRankByDateFragment.newInstance(type, RANGE_WEEK, roomId))
            fragments.add(RoomRankByDateFragment.newInstance(type, RANGE_MONTH, roomId))
        } else {
            titles = arrayOf("小时榜", "日榜", "周榜", "月榜")
            // Other types get charm pages with codes 0, 2, 3 and 8, the last being RANGE_MONTH
            // plus 4; no room id is passed.
            fragments.add(RoomRankAnchorCharmFragment.newInstance(RANGE_CURRENT))
            fragments.add(RoomRankAnchorCharmFragment.newInstance(RANGE_WEEK))
            fragments.add(RoomRankAnchorCharmFragment.newInstance(3))
            fragments.add(RoomRankAnchorCharmFragment.newInstance(RANGE_MONTH + 4))
        }

        val viewPager = requireView().findViewById<ViewPager>(R.id.content_vp)
        // A limit equal to the page count (4) keeps all pages loaded instead of rebuilding their
        // views when swiping.
        viewPager.offscreenPageLimit = fragments.size
        // Uses childFragmentManager because the pages are nested in this fragment; getItem returns
        // the prebuilt instances rather than creating new ones.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount() = fragments.size

            override fun getItem(position: Int) = fragments[position]

            override fun getPageTitle(position: Int) = titles[position]
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
