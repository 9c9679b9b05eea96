/*
 * A gift page that uses type 11 for the GiftManager page count, page gifts and list request, and
 * never shows the empty image.
 */
package com.quararen.gift.fragment;

import android.os.Bundle;

public class CommonGiftFragment extends BaseChildFragment {


    public static CommonGiftFragment newInstance(){
        CommonGiftFragment fragment = new CommonGiftFragment();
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
        return 11;
    }
}
