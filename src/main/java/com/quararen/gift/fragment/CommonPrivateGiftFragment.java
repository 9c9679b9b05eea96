/*
 * A gift page for type 2 that also offers buildPackPages, a variant of setupPages. buildPackPages
 * makes one four-column grid per page from copies of GiftManager's page gifts, records a tapped
 * gift as this type's selection, and always uses the dark and grey dots. Unlike setupPages, it
 * posts no EventBus event, tells no OnGiftSelectedChange listener and adds no page change
 * listener.
 */
package com.quararen.gift.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.base.been.GiftItemBean;
import com.quararen.base.weigdt.GridSpacingItemDecoration;
import com.quararen.gift.GiftManager;
import com.quararen.gift.R;
import com.quararen.gift.adapter.GiftAdapter;
import com.quararen.gift.adapter.ViewPagerAdapter;
import com.quararen.gift.listener.OnGiftItemClickListener;

import java.util.ArrayList;

public class CommonPrivateGiftFragment extends BaseChildFragment {

    public static CommonPrivateGiftFragment newInstance() {
        CommonPrivateGiftFragment fragment = new CommonPrivateGiftFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected void onPrepareData() {
        // Requests the type 2 list, the type getType returns; BaseChildFragment calls this hook in
        // place of setupPages when isDataPreloaded returns true.
        GiftManager.getInstance().requestGiftList(2);
    }


    void buildPackPages() {
        final int pageCount = getGiftPageCount();
        final int type = getType();
        // Clearing first makes a repeated call replace the pages rather than add to them.
        pages.clear();
        for (int i = 0; i < pageCount; i++) {
            gifts = new ArrayList<>(GiftManager.getInstance().getPageGifts(type, i));
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext())
                    .inflate(R.layout.gift_fragment_gift_child, viewPager, false);
            adapter = new GiftAdapter(getContext(), gifts, type);

            adapter.setType(type);
            // The spacing argument here is 20, against 3 in setupPages; nested scrolling stays at
            // the RecyclerView default.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.setAdapter(adapter);
            adapter.setListener(new OnGiftItemClickListener() {
                @Override
                public void onItemClick(GiftItemBean bean) {
                    GiftManager.getInstance().setSelectedGift(type, bean);
                }

                @Override
                public void onRefresh() {
                    // 只刷新没有点中的
                    for (int j = 0; j < pages.size(); j++) {
                        // Same rule as in setupPages: every page except currentPage is redrawn.
                        if (currentPage != j) {
                            pages.get(j).getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            });
            pages.add(recyclerView);
        }
        indicator.setSelectedTab(R.drawable.gift_yuandian_hei);
        indicator.setUnSelectedTab(R.drawable.gift_yuandian_hui);
        indicator.setupWithViewPager(viewPager, pageCount);
        viewPager.setAdapter(new ViewPagerAdapter(pages));
    }


    @Override
    protected boolean shouldShowEmptyView() {
        return false;
    }

    @Override
    protected int getType() {
        return 2;
    }


    @Override
    public void observeLiveData() {

    }
}
