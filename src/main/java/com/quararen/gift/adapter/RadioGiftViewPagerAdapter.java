/*
 * Supplies the six pages of the voice radio gift panel in this order: luck, common, guard, chest,
 * noble and pack gifts. All page titles are blank.
 */
package com.quararen.gift.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quararen.gift.fragment.ChestGiftFragment;
import com.quararen.gift.fragment.CommonGiftFragment;
import com.quararen.gift.fragment.GuardGiftFragment;
import com.quararen.gift.fragment.LuckGiftFragment;
import com.quararen.gift.fragment.NobleGiftFragment;
import com.quararen.gift.fragment.PackGiftFragment;

/**
 * Function : 扩展：语音电台礼物
 */
public class RadioGiftViewPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    public RadioGiftViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is built on each call, and FragmentPagerAdapter only asks again when it
        // holds no fragment for that position. Positions beyond 5 fall back to common gifts.
        if (position == 0) {
            return LuckGiftFragment.newInstance();
        } else if (position == 1) {
            return CommonGiftFragment.newInstance();
        } else if (position == 2) {
            return GuardGiftFragment.newInstance();
        } else if (position == 3) {
            return ChestGiftFragment.newInstance();
        } else if (position == 4) {
            return NobleGiftFragment.newInstance();
        } else if (position == 5) {
            return PackGiftFragment.newInstance();
        }

        return CommonGiftFragment.newInstance();
    }

    @Override
    public int getCount() {
        // This count must match the six positions handled in getItem; a seventh page without a new
        // branch would show common gifts.
        return 6;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }



}
