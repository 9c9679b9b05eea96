/*
 * Luck gift tab with no data request of its own. Preparing data only clears GiftManager's
 * selection for type key 1, and the tab registers with the parent GiftFragment once the base view
 * setup has run.
 */
package com.quararen.gift.fragment;

import android.os.Bundle;

import com.quararen.gift.GiftManager;

/**
 * 幸运礼物
 */
public class LuckGiftFragment extends BaseChildFragment {

    public static LuckGiftFragment newInstance() {
        LuckGiftFragment fragment = new LuckGiftFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean shouldShowEmptyView() {
        return false;
    }

    @Override
    protected int getType() {
        return 1;
    }

    @Override
    protected void onPrepareData() {
        GiftManager.getInstance().resetSelection(1);
    }

    @Override
    public void observeLiveData() {
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Skipped when there is no parent; a parent that is present is cast to GiftFragment.
        if (getParentFragment() != null) {
            ((GiftFragment) getParentFragment()).attachChildFragment(this);
        }
    }
}
