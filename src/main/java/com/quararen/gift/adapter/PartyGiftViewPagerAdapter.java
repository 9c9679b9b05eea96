/*
 * Supplies the three pages of the room gift panel in this order: common gifts, chest gifts and
 * pack gifts. All page titles are blank.
 */
package com.quararen.gift.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quararen.gift.fragment.ChestGiftFragment;
import com.quararen.gift.fragment.CommonGiftFragment;
import com.quararen.gift.fragment.PackGiftFragment;

/**
 * Function : 扩展：房间礼物
 */
public class PartyGiftViewPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    public PartyGiftViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only when it has no fragment yet for a position, so each
        // call builds a new instance. Positions outside 0 to 2 fall back to common gifts.
        if (position == 2) {
            return PackGiftFragment.newInstance();
        } else if (position == 0) {
            return CommonGiftFragment.newInstance();
        } else if (position == 1) {
            return ChestGiftFragment.newInstance();
        }

        return CommonGiftFragment.newInstance();
    }

    @Override
    public int getCount() {
        // This count must stay in step with the positions handled in getItem; an extra page
        // without a new branch would show common gifts.
        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }



}
