/*
 * Shows a bottom dialog with two swipeable PrivilegeFragment pages, noble first and guard second,
 * under a tab strip that follows the pager. initViewData builds the pager adapter, then the title
 * navigator, links them through ViewPagerHelper, and last opens the page given as type. Each
 * adapter counts from its own list, fragments or titles, so the two lists must keep the same
 * length and order.
 */
package com.quararen.living.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.quararen.base.BaseBottomDialog
import com.quararen.living.R
import com.quararen.living.fragment.PrivilegeFragment

import kotlinx.android.synthetic.main.chatting_dialog_privilege.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class PrivilegeDialog() : BaseBottomDialog() {
    // The page is kept in the arguments, so a dialog the system recreates still has it.
    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * Read on every access. requireArguments throws if the dialog was made with the no-argument
     * constructor and no arguments were set, so create it through the Int constructor.
     */
    private val type get() = requireArguments().getInt("type")
    private val titles = arrayOf("贵族", "守护团")

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_privilege
    }

    override fun initViewData() {
        setupViewPager()
        setupTitleIndicator()
        ViewPagerHelper.bind(title_tab, content_vp)
        // Called after bind so the page-change event also moves the tab strip. Type is used as a
        // page index, so 0 opens the first page and 1 the second.
        content_vp.setCurrentItem(type)
    }


    private fun setupViewPager() {
        // Built once per setup, and the adapter hands back these same instances for positions 0
        // and 1.
        val fragments: ArrayList<Fragment> = arrayListOf(PrivilegeFragment.newInstance(PrivilegeFragment.TYPE_NOBLE),PrivilegeFragment.newInstance(PrivilegeFragment.TYPE_GUARD))
        content_vp.adapter = object :
            FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }
    }

    private fun setupTitleIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                indicator.lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                // A 2dp radius is half of the 4dp height, which fully rounds the line's ends.
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.setColors(Color.parseColor("#5AE3F4"))
                return indicator
            }


            override fun getCount(): Int {
                return titles.size
            }


            // Tapping a title sets the pager to that index. The listener that ViewPagerHelper
            // added then moves the indicator and the title colors to match.
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                //设置正常状态颜色
                titleView.normalColor = Color.parseColor("#A2A2A2")
                //设置选中状态颜色
                titleView.selectedColor = Color.parseColor("#000000")
                //设置显示标题
                titleView.text = titles[index]
                titleView.textSize = 17F
                //设置点击事件
                titleView.setOnClickListener{
                    //获取viewpager设置当前页
                    content_vp.currentItem = index
                }
                return titleView
            }

        }
        // Adjust mode spreads the titles across the strip's width instead of letting the strip
        // scroll, so each of the two tabs takes half.
        commonNavigator.isAdjustMode = true
        title_tab.navigator = commonNavigator
    }


}
