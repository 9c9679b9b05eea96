/*
 * A bottom dialog that shows luck-gift rankings on three swipeable pages. A ViewPager holds three
 * LuckRankingFragment instances, and a MagicIndicator navigator shows three matching titles:
 * yesterday, today and week. ViewPagerHelper.bind keeps the tab highlight in step with page
 * scrolling. initPager and initNavigator must run before the bind, and the dialog opens on the
 * middle page.
 */
package com.quararen.living.dialog

import android.content.Context
import android.graphics.Color

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.quararen.base.BaseBottomDialog
import com.quararen.living.R
import com.quararen.living.fragment.LuckRankingFragment
import com.scwang.smartrefresh.layout.util.DensityUtil

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import kotlinx.android.synthetic.main.chatting_dlalog_luck_ranking.*

class LuckGiftRankDialog : BaseBottomDialog() {
    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dlalog_luck_ranking
    }

    override fun initViewData() {
        back_iv.setOnClickListener {
            dismiss()
        }
        initPager()
        initNavigator()
        // Forwards the pager's scroll and selection events to the indicator so the pill follows
        // swipes.
        ViewPagerHelper.bind(title_tab,content_vp)
        // Index 1 is the type 0 fragment under the today title; passing false jumps there without
        // animating.
        content_vp.setCurrentItem(1, false)
    }

    private fun initPager(){
        val fragmentList = mutableListOf<Fragment>()
        // Page order must match the titles array by index: type 1 is yesterday, type 0 is today,
        // type 2 is week. Reordering one list means reordering the other.
        fragmentList.add(LuckRankingFragment.newInstance(type = 1))
        fragmentList.add(LuckRankingFragment.newInstance(type = 0))
        fragmentList.add(LuckRankingFragment.newInstance(type = 2))
        // childFragmentManager makes the page fragments children of this dialog, and getItem
        // returns the prebuilt instances by position.
        content_vp.adapter = object :FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {

                return fragmentList.size
            }

            override fun getItem(position: Int): Fragment {

                return fragmentList[position]
            }

        }
    }


    private fun initNavigator() {
        // These three entries pair index by index with the fragments in initPager; getCount of
        // both adapters must agree.
        val titles = arrayOf(
                "昨日",
                "今日",
                "周榜",
        )
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.setText(titles[index])
                // ClipPagerTitleView draws the text in the text color, and in the clip color where
                // the selection covers it, so selected text turns dark over the light pill.
                clipPagerTitleView.setClipColor(Color.parseColor("#3D2696"))
                clipPagerTitleView.setTextColor(Color.parseColor("#FFF1BC"))
                // Tapping a title moves the pager to that index, which then drives the indicator
                // through the bind.
                clipPagerTitleView.setOnClickListener { content_vp.currentItem = index }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // A 30dp-high, 100dp-wide line with a corner radius of half its height (15dp)
                // forms a pill behind the selected title.
                val lineHeight = DensityUtil.dp2px(30f).toFloat()
                indicator.lineHeight = lineHeight
                indicator.lineWidth = DensityUtil.dp2px(100f).toFloat()
                indicator.roundRadius = lineHeight / 2
                indicator.setColors(Color.parseColor("#FEEFAE"))
                return indicator
            }
        }
        // Adjust mode spreads the three titles evenly across the bar instead of letting it scroll.
        commonNavigator.isAdjustMode = true
        title_tab.navigator = commonNavigator
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
