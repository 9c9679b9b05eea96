/*
 * Lays out the gifts of one type as pages of four-column grids in a ViewPager, with a dot
 * indicator. initViewData looks up the views, builds the pages unless isDataPreloaded says
 * otherwise, sets the empty image, then asks GiftManager for a new list of the same type.
 * Subclasses choose the type through getType and can change the preload and empty-view hooks. A
 * tapped gift is posted on the default EventBus, stored as the selection in GiftManager and
 * reported to the optional OnGiftSelectedChange; consumeGift lowers counts on the page being
 * shown.
 */
package com.quararen.gift.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quararen.base.BaseFragment;
import com.quararen.base.been.GiftItemBean;
import com.quararen.base.weigdt.GridSpacingItemDecoration;
import com.quararen.gift.GiftManager;
import com.quararen.gift.R;
import com.quararen.gift.adapter.GiftAdapter;
import com.quararen.gift.adapter.ViewPagerAdapter;
import com.quararen.gift.listener.OnGiftItemClickListener;
import com.quararen.base.weigdt.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseChildFragment extends BaseFragment {

    protected ViewPager viewPager;
    protected ViewPagerIndicator indicator;
    protected ImageView emptyView;
    /** The pager and its dots, hidden while the empty view shows. */
    protected View contentView;
    protected GiftAdapter adapter;
    /**
     * One RecyclerView per page, in page order; indexes match ViewPager positions and currentPage.
     */
    protected List<RecyclerView> pages = new ArrayList<>();
    /**
     * Like adapter, after setupPages this holds only the last page built; the other pages keep
     * their own lists inside their adapters.
     */
    protected List<GiftItemBean> gifts;
    /**
     * Set by the page change listener added in setupPages; it starts at 0, the first page.
     */
    protected int currentPage;
    private OnGiftSelectedChange onGiftSelectedChange;


    /**
     * Hook that loadGifts runs instead of setupPages when isDataPreloaded returns true; it does
     * nothing here.
     */
    protected void onPrepareData(){}


    protected boolean isDataPreloaded() {
        return false;
    }

    protected boolean shouldShowEmptyView() {
        return false;
    }

    private void loadGifts() {
        // With the defaults here, the pages are built from GiftManager's current data at this
        // point.
        if (!isDataPreloaded()) {
            setupPages(getType(), getGiftPageCount());
        } else {
            onPrepareData();
        }
    }

    protected int getType() {
        return 0;
    }


    protected int getGiftPageCount() {
        // The count comes from GiftManager for this fragment's type, so a subclass that overrides
        // getType changes both the count and the gifts shown.
        return GiftManager.getInstance().getPageCount(getType());
    }


    @Override
    public void initViewData() {
        // Needs the fragment's view to exist; getView() is null before the view is created.
        viewPager = getView().findViewById(R.id.vp_gift);

        indicator = getView().findViewById(R.id.vpi_gift);
        emptyView = getView().findViewById(R.id.iv_pack_empty);
        contentView = getView().findViewById(R.id.fl_gift_content);

        // Pages are built from copies of what GiftManager holds now, before requestGifts asks for
        // a new list.
        loadGifts();
        updateEmptyView();

        requestGifts();
    }

    private void requestGifts() {
        GiftManager.getInstance().requestGiftList(getType());
    }

    private void updateEmptyView() {
        if (shouldShowEmptyView()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setOnGiftSelectedChange(OnGiftSelectedChange onGiftSelectedChange){
        this.onGiftSelectedChange = onGiftSelectedChange;
    }

    protected void setupPages(final int type, int pageCount) {

        // Clearing first makes a repeated call replace the pages rather than add to them.
        pages.clear();
        for (int i = 0; i < pageCount; i++) {
            // A copy of the page's gifts, so later changes to GiftManager's list do not reach this
            // page's adapter directly.
            gifts = new ArrayList<>(GiftManager.getInstance().getPageGifts(type, i));

            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext())
                    .inflate(R.layout.gift_fragment_gift_child, viewPager, false);

            adapter = new GiftAdapter(getContext(), gifts, type);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 3, false));
            // Four columns per page.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
            adapter.setListener(new OnGiftItemClickListener() {
                @Override
                public void onItemClick(GiftItemBean bean) {
                    // The tapped bean goes to the EventBus subscribers for it before GiftManager
                    // records it as the selection for this type.
                    EventBus.getDefault().post(bean);
                    GiftManager.getInstance().setSelectedGift(type, bean);

                    if(onGiftSelectedChange != null){
                        onGiftSelectedChange.onGiftSelected();
                    }
                }

                @Override
                public void onRefresh() {
                    // 只刷新没有点中的
                    for (int j = 0; j < pages.size(); j++) {
                        if (currentPage != j) {
                            pages.get(j).getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            });
            pages.add(recyclerView);
        }
        // Only type 2 swaps in the dark and grey dot drawables; other types keep the indicator's
        // defaults.
        if (getType() == 2) {
            indicator.setSelectedTab(R.drawable.gift_yuandian_hei);
            indicator.setUnSelectedTab(R.drawable.gift_yuandian_hui);
        }
        // The indicator gets pageCount dots before the pager receives its adapter.
        indicator.setupWithViewPager(viewPager, pageCount);
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        // Each call adds another listener, and each one only copies the selected position into
        // currentPage.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void consumeGift(int id, int giftNum, int mMyCharm) {
        // pages must hold a page at currentPage, so setupPages must have built at least one page
        // first.
        final GiftAdapter adapter = (GiftAdapter) pages.get(currentPage).getAdapter();

        // 更新背包内礼物的数量
        for (GiftItemBean itemBean : adapter.getItems()) {
            // Only the first gift with a matching id on the shown page changes. For example, a
            // count of 5 minus 2 leaves 3, and 2 minus 2 removes the gift from the page.
            if (id == itemBean.getId()) {
                int number = itemBean.getNumber() - giftNum;
                // Removal is followed straight by break, so the for-each iterator never advances
                // over the changed list.
                if (number == 0) {
                    adapter.getItems().remove(itemBean);
                } else {
                    itemBean.setNumber(number);
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public int getLayoutId() {
        return R.layout.gift_fragment_child_pack;
    }





    @Override
    public void observeLiveData() {

    }


    public interface OnGiftSelectedChange{

        void onGiftSelected();
    }
}
