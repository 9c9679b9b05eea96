/*
 * Shows three ranking pages in a ViewPager under a TabLayout with custom tab views. initViewData
 * sets the back arrow, builds the pager, lets TabLayout create one tab per page, then swaps in
 * custom title views. Page i pairs with titles[i], and the pages are built with arguments 1, 0, 2,
 * so position and argument differ. The screen opens on the middle page.
 */
package com.quararen.living.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.quararen.base.BaseFragment
import com.quararen.living.R
import com.quararen.living.dialog.GoldEggNewDialog

class SmashEggsRankingFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.chatting_dialog_ranking
    }

    override fun initViewData() {
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            (parentFragment as GoldEggNewDialog).refresh()
        }
        initViewPager()
        initTabs()
        // Position 1 holds EggsRankingFragment.newInstance(0) and the second title; false jumps
        // there without scroll animation.
        requireView().findViewById<ViewPager>(R.id.content_vp).setCurrentItem(1,false)
    }

    override fun observeLiveData() {
    }

    private fun initViewPager() {
        // Argument order 1, 0, 2 sets which ranking each position shows, and positions must stay
        // aligned with titles in initTabs.
        val fragments = arrayListOf(EggsRankingFragment.newInstance(1),EggsRankingFragment.newInstance(0),EggsRankingFragment.newInstance(2))
        requireView().findViewById<ViewPager>(R.id.content_vp)
            .adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int) = fragments[position]
            override fun getCount() = fragments.size
            // POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages instead
            // of keeping existing ones.
            override fun getItemPosition(obj: Any): Int {
                return POSITION_NONE
            }
        }
        (requireView().findViewById<ViewPager>(R.id.content_vp).adapter as FragmentStatePagerAdapter).notifyDataSetChanged()
    }

    private fun initTabs() {
        val titles =  arrayOf("昨日","今日","周榜")

        // setupWithViewPager rebuilds the tabs from the adapter, one per page, so the custom views
        // must be set after this call.
        requireView().findViewById<TabLayout>(R.id.title_view)
            .setupWithViewPager(requireView().findViewById(R.id.content_vp))
        // Incremented before use, so getTabAt(tabPosition - 1) visits tabs 0, 1, 2 in step with
        // titles; if a tab is missing, the safe call skips it.
        var tabPosition = 0
        titles.forEach { key ->
            tabPosition++
            val titleView = View.inflate(context, R.layout.item_egg_rank_title, null)
            val title = titleView.findViewById<TextView>(R.id.title_tv)
            title.text = key
            (requireView().findViewById<TabLayout>(R.id.title_view).getTabAt(tabPosition - 1))?.customView = titleView
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
