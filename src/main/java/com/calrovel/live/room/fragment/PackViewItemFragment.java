package com.calrovel.live.room.fragment;

import androidx.fragment.app.Fragment;

import com.galmeto.base.bean.GiftModel;

import java.util.ArrayList;

/** One page of the backpack: the gift grid page, typed "pack". */
public class PackViewItemFragment {

    public static Fragment newInstance(ArrayList<GiftModel> giftModels) {
        return GiftViewItemFragment.newInstance(giftModels, "pack");
    }
}
