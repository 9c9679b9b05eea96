package com.calrovel.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * The app's pager adapter over a fixed list of fragments: the base library's adapter, whose pages
 * are detached, not removed, so each keeps its state.
 */
public class MyFragmentPagerAdapter extends com.galmeto.base.fragment.guard.MyFragmentPagerAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
