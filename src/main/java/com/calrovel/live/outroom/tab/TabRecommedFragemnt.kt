/*
 * Hosts five child list fragments in flContent and switches between them from five tab views.
 * setViewData creates every child and shows the hot list first. onClick records the chosen child
 * and calls switchFragment, which commits a transaction only when that child is not currently
 * added.
 */
package com.calrovel.live.outroom.tab

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.TabViewModel

class TabRecommedFragemnt : BaseLazyFragment<TabViewModel>(), View.OnClickListener {
    companion object {
        fun newInstance(): TabRecommedFragemnt {
            return TabRecommedFragemnt()
        }
    }
    private lateinit var newStartFragment: Fragment
    private var pendingTransaction: FragmentTransaction? = null
    /**
     * Child shown before the current switch. switchFragment compares it with choseFragment to
     * choose between adding and replacing.
     */
    private lateinit var lastFragment: Fragment
    private lateinit var hotListFragment: Fragment
    private lateinit var pkFragment: Fragment
    private lateinit var chatFragment: Fragment
    private lateinit var talentFragment: Fragment
    /** 选中的Fragment */
    private lateinit var choseFragment: Fragment

    override fun requestLayoutId(): Int {
        return R.layout.fragment_recommed_tab_list
    }

    /**
     * Registers this fragment as the click listener of all five tabs. onClick maps each id to its
     * child fragment.
     */
    override fun initView(rootView: View?) {
        listOf(R.id.tvHot, R.id.tvNewStart, R.id.tvPK, R.id.tvChat, R.id.tvTalent).forEach {
            rootView!!.findViewById<View>(it).setOnClickListener(this)
        }
    }

    override fun observeLiveData() {

    }



    override fun initData(argments: Bundle?) {

    }

    /**
     * Setting both choseFragment and lastFragment to the hot list makes the first switchFragment
     * take the add branch.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        hotListFragment = TabHotFragemnt.newInstance()
        pkFragment = TabPKFragemnt.newInstance()
        chatFragment = TabChatFragemnt.newInstance()
        newStartFragment=TabNewStartFragemnt.create()
        talentFragment=TabTalentFragemnt.newInstance()
        choseFragment = hotListFragment
        lastFragment = hotListFragment
        //        添加显示第一个fragment
        switchFragment()

    }

    /**
     * A click from any other id keeps the previous choice. That child is already added, so
     * switchFragment only updates lastFragment.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvHot -> choseFragment = hotListFragment
            R.id.tvNewStart -> choseFragment = newStartFragment
            R.id.tvPK -> choseFragment = pkFragment
            R.id.tvChat -> choseFragment = chatFragment
            R.id.tvTalent -> choseFragment = talentFragment
        }
        switchFragment()
    }

    private fun switchFragment() {
        // replace removes the fragments already in flContent, so the old child stops being added.
        // For example, hot then PK removes hot, and tapping hot again replaces PK with hot.
        if (!choseFragment.isAdded) {
            if (lastFragment != choseFragment) {
                childFragmentManager.beginTransaction().hide(lastFragment).replace(R.id.flContent, choseFragment).commit()
            } else {
                // Reached only when nothing has been shown yet, because lastFragment equals
                // choseFragment: the first child is added and shown.
                childFragmentManager.beginTransaction().add(R.id.flContent, choseFragment).show(choseFragment).commit()
            }
        }
        lastFragment = choseFragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
