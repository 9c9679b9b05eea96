/*
 * Hosts three HeartPkRankFragment pages, for rank types "1", "2" and "3", in a ViewPager with a
 * title strip above it. pageList and pageTitle are built lazily and must stay index-aligned,
 * because the pager counts pages from pageList while the navigator counts titles from pageTitle.
 * initViewData first builds the pager, then the navigator, and then binds the two with
 * ViewPagerHelper. After binding, swiping moves the indicator, and tapping a title sets the
 * pager's current item.
 */
package com.quararen.living.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.fragment.app.FragmentPagerAdapter
import com.quararen.base.BaseFragment
import com.quararen.base.weigdt.ScaleTransitionPagerTitleView
import com.quararen.living.R
import com.scwang.smartrefresh.layout.util.DensityUtil
import kotlinx.android.synthetic.main.fragment_heart_pk_rank.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class HeartPkRankListFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_heart_pk_rank
    }

    override fun initViewData() {
        initViewPager()
        initNavigator()
        // 将他们绑定在一起
        ViewPagerHelper.bind(miPkRankTitle, vpPkRank)
    }

    /**
     * ViewPager position i shows rank type "i+1". The lazy list means getItem returns these same
     * instances every time.
     */
    val pageList by lazy {
        arrayListOf(
            HeartPkRankFragment.newInstance("1"),
            HeartPkRankFragment.newInstance("2"),
            HeartPkRankFragment.newInstance("3")
        )
    }

    val pageTitle by lazy {
        arrayListOf("红队榜", "蓝队榜", "为爱榜")
    }

    override fun observeLiveData() {
    }

    private fun initViewPager() {
        //使用一个FragmentPagerAdapter作为我们ViewPager的适配器
        vpPkRank.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            // This count must stay equal to pageTitle.size, or getPageTitle and the navigator's
            // titles go out of range.
            override fun getCount(): Int = pageList.size

            override fun getItem(position: Int) = pageList[position]

            override fun getPageTitle(position: Int): CharSequence? {
                return pageTitle[position]
            }
        }

        vpPkRank.currentItem = 0
        //默认缓存N个 防止反复销毁和创建Fragment
        vpPkRank.offscreenPageLimit = pageList.size - 1
    }

    private fun initNavigator() {
        //使用CommonNavigatorAdapter作为CommonNavigator的适配器
        miPkRankTitle.navigator =
            net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(context)
                .apply {
                    this.adapter =
                        object : net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                            override fun getCount(): Int = pageTitle.size

                            override fun getIndicator(context: Context?) =
                                LinePagerIndicator(context).apply {
                                    // MODE_EXACTLY draws the line at the fixed lineWidth of 16dp,
                                    // not at the width of the title.
                                    mode = LinePagerIndicator.MODE_EXACTLY
                                    yOffset = 15f
                                    lineWidth = UIUtil.dip2px(context, 16.0).toFloat()
                                    lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                                    roundRadius = UIUtil.dip2px(context, 11.0).toFloat()
                                    setColors(
                                        Color.parseColor("#F863FF"),
                                        Color.parseColor("#8149FF")
                                    )
                                }

                            //每一个标题
                            override fun getTitleView(context: Context?, index: Int) =
                                ScaleTransitionPagerTitleView(context).apply {
                                    // #99FFFFFF is white at about 60% alpha for titles that are
                                    // not selected, and selected titles are fully opaque white.
                                    setNormalColor(Color.parseColor("#99FFFFFF"))
                                    selectedColor = Color.parseColor("#FFFFFF")
                                    typeface = Typeface.DEFAULT_BOLD
                                    textSize = 16f //单位SP
                                    text = pageTitle[index]
                                    // 20dp of horizontal padding on each side sets the width of
                                    // each title, since adjust mode is off.
                                    setPadding(DensityUtil.dp2px(20f), 0, DensityUtil.dp2px(20f), 0)
                                    setOnClickListener {
                                        // Only the pager is changed here, and the ViewPagerHelper
                                        // binding then moves the indicator to match.
                                        vpPkRank.currentItem = index
                                    }
                                }
                        }
                    // Titles keep their own padded widths and are not spread to share the strip
                    // width evenly.
                    isAdjustMode = false
                }
    }
}
