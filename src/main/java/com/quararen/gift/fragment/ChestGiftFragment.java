/*
 * A gift page that uses type 12 for the GiftManager page count, page gifts and list request, and
 * never shows the empty image.
 */
package com.quararen.gift.fragment;

import android.os.Bundle;

public class ChestGiftFragment extends BaseChildFragment {



    public static ChestGiftFragment newInstance(){
        ChestGiftFragment fragment = new ChestGiftFragment();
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
        return 12;
    }
}
