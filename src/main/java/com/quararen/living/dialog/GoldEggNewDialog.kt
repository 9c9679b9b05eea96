/*
 * Shows the egg-smashing feature as a bottom dialog with a pager that cannot be swiped and has at
 * most two slots. Slot 0 holds the home page, and slot 1 is swapped among jackpot, ranking,
 * record, exchange-gift and rule pages. Each FragmentOperateImp swap method replaces slot 1 and
 * moves to it, while refresh returns to slot 0. The dialog and the adapter share one list, so
 * changing it and then calling notifyDataSetChanged updates the pager. initViewData must run
 * before any of these methods.
 */
package com.quararen.living.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.quararen.base.BaseBottomDialog
import com.quararen.base.weigdt.NoScrollViewPager
import com.quararen.living.R
import com.quararen.living.fragment.EggExchangeGiftFragment
import com.quararen.living.fragment.SmashEggHomeFragment
import com.quararen.living.fragment.SmashEggJackpotFragment
import com.quararen.living.fragment.SmashEggRecordFragment
import com.quararen.living.fragment.SmashEggRuleFragment
import com.quararen.living.fragment.SmashEggsRankingFragment

class GoldEggNewDialog : BaseBottomDialog(), FragmentOperateImp {

    companion object {

        public const val HOME_INDEX = 0
        public const val CONTENT_INDEX = 1
    }

    private lateinit var fragments: ArrayList<Fragment>
    private lateinit var pagerAdapter: MyFragmentPagerAdapter

    class MyFragmentPagerAdapter(fm: FragmentManager, fragments: ArrayList<Fragment>) : FragmentStatePagerAdapter(fm) {

        /**
         * Holds the same list instance as the dialog, not a copy.
         */
        var fragments = fragments

        /**
         * POSITION_NONE makes the pager rebuild its pages on notifyDataSetChanged, so the newly
         * inserted fragment replaces the old one.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

    }

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_new_gold_egg
    }

    /**
     * Starting from [home], nothing is removed and the jackpot page is appended. From [home,
     * ranking], the ranking page is removed first, giving [home, jackpot]. The list therefore
     * stays at two entries at most.
     */
    override fun reset() {
        if (fragments.size > 1){
            fragments.removeAt(CONTENT_INDEX)
        }
        fragments.add(SmashEggJackpotFragment())
        pagerAdapter?.notifyDataSetChanged()
        val pager = requireView().findViewById<NoScrollViewPager>(R.id.content_vp)
        pager.setCurrentItem(CONTENT_INDEX)
    }

    override fun initViewData() {
        // Only the home page exists at first, so CONTENT_INDEX is valid only after a swap method
        // has run.
        fragments = arrayListOf(SmashEggHomeFragment())
        pagerAdapter = MyFragmentPagerAdapter(childFragmentManager, fragments)
        val pager = requireView().findViewById<NoScrollViewPager>(R.id.content_vp)
        pager.adapter = pagerAdapter
    }

    override fun refresh() {
        val pager = requireView().findViewById<NoScrollViewPager>(R.id.content_vp)
        // Slot 1 keeps its current fragment; only the visible page changes.
        pager.setCurrentItem(HOME_INDEX)
    }

    override fun open() {
        if (fragments.size > 1){
            fragments.removeAt(CONTENT_INDEX)
        }
        fragments.add(SmashEggsRankingFragment())
        pagerAdapter?.notifyDataSetChanged()
        val pager = requireView().findViewById<NoScrollViewPager>(R.id.content_vp)
        pager.setCurrentItem(CONTENT_INDEX)
    }

    override fun release() {
        if (fragments.size > 1){
            fragments.removeAt(CONTENT_INDEX)
        }
        fragments.add(SmashEggRecordFragment())
        pagerAdapter?.notifyDataSetChanged()
        val pager = requireView().findViewById<NoScrollViewPager>(R.id.content_vp)
        pager.setCurrentItem(CONTENT_INDEX)
    }

    override fun hide() {
        if (fragments.size > 1){
            fragments.removeAt(CONTENT_INDEX)
        }
        fragments.add(EggExchangeGiftFragment())
        pagerAdapter?.notifyDataSetChanged()
        val pager = requireView().findViewById<NoScrollViewPager>(R.id.content_vp)
        pager.setCurrentItem(CONTENT_INDEX)
    }

    override fun show() {
        if (fragments.size > 1){
            fragments.removeAt(CONTENT_INDEX)
        }
        fragments.add(SmashEggRuleFragment())
        pagerAdapter?.notifyDataSetChanged()
        val pager = requireView().findViewById<NoScrollViewPager>(R.id.content_vp)
        pager.setCurrentItem(CONTENT_INDEX)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
