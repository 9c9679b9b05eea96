/*
 * Shows the guard gift tab inside the parent gift fragment. Preparing data registers the tab with
 * the parent, then asks the view model for every guard gift. When the reply arrives it either
 * shows the empty view, or stores the list in GiftManager under type key 3 and builds as many
 * pages as GiftManager reports. The key 3 used here must match getType, since setGiftList,
 * getPageCount and setupPages all read the same slot.
 */
package com.quararen.gift.fragment;

import android.os.Bundle;
import android.view.View;

import com.fenrinor.vmannotation.vm;
import com.meldenix.vm.LifeCircleCallBack;
import com.quararen.base.been.GiftItemBean;
import com.quararen.gift.GetGifListVm;
import com.quararen.gift.GiftManager;

import java.util.List;

/**
 * 守护礼物
 */
public class GuardGiftFragment extends BaseChildFragment {

    @vm
    GetGifListVm giftListVm;

    public static GuardGiftFragment newInstance() {
        GuardGiftFragment fragment = new GuardGiftFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected boolean isDataPreloaded() {
        return true;
    }

    @Override
    protected boolean shouldShowEmptyView() {
        return false;
    }

    @Override
    protected int getType() {
        return 3;
    }

    @Override
    protected void onPrepareData() {
        // Registration is skipped when there is no parent fragment; a parent that is present is
        // cast to GiftFragment.
        if (getParentFragment() != null) {
            ((GiftFragment) getParentFragment()).attachChildFragment(this);
        }
        updateEmptyView();
    }

    public void updateEmptyView() {
        giftListVm.getAllGuardGift(new LifeCircleCallBack<List<GiftItemBean>>(this.getLifecycle(), (List<GiftItemBean> guardGifts) -> {
            if (guardGifts.size() > 0) {
                //保存GiftManager
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                GiftManager.getInstance().setGiftList(3, guardGifts);
                int count = GiftManager.getInstance().getPageCount(3);
                setupPages(3, count);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }
            return null;
        }));
    }

}
