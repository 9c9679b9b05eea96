/*
 * getItem returns the list's own fragment for a position, and getCount returns the list size. The
 * state adapter destroys pages that leave the window and calls getItem again when they come back.
 */
package com.calrovel.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/** Pages of the given fragments, whose state is dropped when they leave the window. */
public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public MyFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour only the page in view is resumed; the other loaded pages stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
