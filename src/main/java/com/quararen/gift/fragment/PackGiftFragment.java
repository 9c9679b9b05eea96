/*
 * Backpack gift tab. Preparing data registers it with the parent GiftFragment when one exists,
 * then requests the user's pack, whose getData() holds the gift items. A non-empty list is stored
 * in GiftManager under type key 4 and split into the page count GiftManager returns for that key.
 */
package com.quararen.gift.fragment;

import android.os.Bundle;
import android.view.View;

import com.fenrinor.vmannotation.vm;
import com.meldenix.vm.LifeCircleCallBack;
import com.quararen.base.been.MyPackBean;
import com.quararen.gift.GetGifListVm;
import com.quararen.gift.GiftManager;

/**
 * 背包礼物
 */
public class PackGiftFragment extends BaseChildFragment {

    @vm
    GetGifListVm giftListVm;

    public static PackGiftFragment newInstance() {
        PackGiftFragment fragment = new PackGiftFragment();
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
        return 4;
    }

    @Override
    protected void onPrepareData() {
        if (getParentFragment() != null) {
            ((GiftFragment) getParentFragment()).attachChildFragment(this);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        giftListVm.getPackGiftList(new LifeCircleCallBack<MyPackBean>(this.getLifecycle(), (MyPackBean bean) -> {
            // On an empty list only the empty view is made visible; unlike the other tabs, the
            // content view's visibility is not changed in this branch.
            if (bean.getData().size() > 0) {
                //保存GiftManager
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                GiftManager.getInstance().setGiftList(4, bean.getData());
                int count = GiftManager.getInstance().getPageCount(4);
                setupPages(4, count);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            return null;
        }));
    }
}
