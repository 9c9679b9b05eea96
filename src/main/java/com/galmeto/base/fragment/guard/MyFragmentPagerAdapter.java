/*
 * Pages through a fixed, caller-supplied list of fragments. Instead of relying on the base class
 * alone, it attaches a fragment when its page is created and detaches it when the page is
 * destroyed. Because every item reports POSITION_NONE, each data-set change makes the pager
 * rebuild all pages.
 */
package com.galmeto.base.fragment.guard;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Owned by the caller; getCount and getItem index it directly, so positions must stay within
     * its size.
     */
    private ArrayList<Fragment> fragmentsList;
    /*** fragment管理类*/
    private FragmentManager mFm;

    public MyFragmentPagerAdapter(FragmentManager m, ArrayList<Fragment> fragments) {
        super(m);
        fragmentsList = fragments;
        mFm = m;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = fragmentsList.get(position);
        mFm.beginTransaction().detach(f).commit();
    }

    @Override
    public int getCount() {
        return fragmentsList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        mFm.beginTransaction().attach(f).commit();
        return f;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
