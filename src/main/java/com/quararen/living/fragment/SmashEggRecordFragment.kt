/*
 * Shows egg records as two swipeable pages, each an EggRecordListFragment built with argument 0 or
 * 1, under a MagicIndicator tab strip. initViewData builds the pager adapter, then the navigator,
 * then binds the two so that swipes and tab taps stay in step, and finally selects page 0. Tabs,
 * titles, icons and pages are matched by position index. The back arrow hands control to the
 * parent GoldEggNewDialog through refresh.
 */
package com.quararen.living.fragment

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quararen.base.BaseFragment
import com.quararen.base.weigdt.MyPagerTitleView
import com.quararen.living.R
import com.quararen.living.dialog.GoldEggNewDialog
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.jetbrains.anko.backgroundResource

class SmashEggRecordFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.chatting_fragment_smash_egg_record
    }


    /**
     * titles and icons are parallel arrays; titles.size sets the tab count in getCount, so icons
     * needs at least as many entries or getTitleView indexes past its end.
     */
    private val titles = arrayOf("银蛋", "金蛋")

    private val icons = arrayOf(R.drawable.chatting_silver_egg_record,R.drawable.chatting_gold_egg_record)

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Returning null means no indicator is drawn under the selected tab.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = MyPagerTitleView(context)
                // Each tab's look comes from the icon at the same index, set as its background.
                simplePagerTitleView.setBackgroundResource(icons[index])
                simplePagerTitleView.textSize = 16f
                // Tab tap drives the pager; the opposite direction, pager to tab highlight, comes
                // from ViewPagerHelper.bind in initViewData.
                simplePagerTitleView.setOnClickListener {
                    this@SmashEggRecordFragment.requireView()
                        .findViewById<ViewPager>(R.id.content_vp).currentItem =
                        index
                }
                return simplePagerTitleView
            }

            override fun getCount() = titles.size
        }
        val titleTab =
            this.requireView().findViewById<MagicIndicator>(R.id.title_tab)
        titleTab.navigator = commonNavigator
        // CommonNavigator creates its title container when attached to a MagicIndicator, so this
        // has to follow the navigator assignment above.
        val titleContainer = commonNavigator.titleContainer

        // LinearLayout divider padding is in pixels, not dp.
        titleContainer.dividerPadding = 5
        // SHOW_DIVIDER_MIDDLE draws the splitter only between tabs, so two tabs give one divider
        // and none at the ends.
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

        titleContainer.dividerDrawable =
            resources.getDrawable(R.drawable.simple_splitter)
    }

    private fun initViewPager() {
        // Position 0 holds the list built with argument 0 and position 1 the one with argument 1,
        // matching titles and icons by index.
        val fragments = arrayListOf(EggRecordListFragment.newInstance(0),EggRecordListFragment.newInstance(1))
        val masterViewPager = requireView().findViewById<ViewPager>(R.id.content_vp)
        masterViewPager.adapter =
            object : FragmentPagerAdapter(childFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return titles[position]
                }
            }
    }

    override fun initViewData() {
        initViewPager()
        initMagicIndicator()
        // Registers a page change listener so indicator scrolling and selection follow the pager.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.title_tab), requireView().findViewById<ViewPager>(R.id.content_vp))
        requireView().findViewById<ViewPager>(R.id.content_vp).currentItem = 0
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            (parentFragment as GoldEggNewDialog).refresh()
        }
    }

    override fun observeLiveData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
