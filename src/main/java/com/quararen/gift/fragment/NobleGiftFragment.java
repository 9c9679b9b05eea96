/*
 * Noble gift tab. Preparing data fetches every noble gift through the view model; once the reply
 * arrives it either shows the empty view, or stores the list in GiftManager under type key 7 and
 * builds as many pages as GiftManager reports for that key. Unlike the guard and pack tabs it does
 * not register itself with the parent GiftFragment.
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
 * 贵族礼物
 */
public class NobleGiftFragment extends BaseChildFragment {

    @vm
    GetGifListVm giftListVm;

    public static NobleGiftFragment newInstance() {
        NobleGiftFragment fragment = new NobleGiftFragment();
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
        return true;
    }

    @Override
    protected int getType() {
        return 7;
    }


    @Override
    protected void onPrepareData() {
        updateEmptyView();
    }

    private void updateEmptyView() {
        giftListVm.getAllNobleGift(new LifeCircleCallBack<List<GiftItemBean>>(this.getLifecycle(), (List<GiftItemBean> nobleGifts) -> {
            // A non-empty reply swaps the empty view for the content view before pages are built,
            // and an empty reply does the reverse, so only one of the two is left visible.
            if (nobleGifts.size() > 0) {
                //保存GiftManager
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                GiftManager.getInstance().setGiftList(7, nobleGifts);
                int count =
                        GiftManager.getInstance().getPageCount(7);
                setupPages(7, count);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }
            return null;
        }));
    }

}
