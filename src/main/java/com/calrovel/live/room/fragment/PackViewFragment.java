/*
 * Shows the backpack's items as pages of up to eight PackViewItemFragments in a ViewPager that is
 * created in code on every rebuild. When there are no items, an empty view is shown instead.
 * setViewData and updateGiftList both go through buildPackFragment. buildPackFragment replaces the
 * pager, its adapter and its page listener each time, so rebuilds do not stack state on an old
 * pager. The pager id comes from com.galmeto.im.R, while the layout and the other view ids come
 * from com.calrovel.live.R.
 */
package com.calrovel.live.room.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrovel.live.adapter.MyFragmentStatePagerAdapter;
import com.calrovel.live.room.view.IndicatorView;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.GiftModel;
import com.galmeto.im.R;

import java.util.ArrayList;
import java.util.List;

public class PackViewFragment extends BaseFragment {

    private ViewPager mViewPager;
    MyFragmentStatePagerAdapter newViewPagerAdapter;
    private ArrayList<Fragment> mPagerList = new ArrayList<>();
    private int pageSize = 8;    // 每一页显示的个数
    private IndicatorView indicatorview;
    ArrayList<GiftModel> giftModels;
    private int pageCount;

    public static PackViewFragment newInstance(ArrayList<GiftModel> giftModels) {
        PackViewFragment fragment = new PackViewFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("giftModels", giftModels);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * llViewPage is the container that receives the pager created in code, and llEmptyView is
     * shown in its place when the list is empty.
     */
    private LinearLayout llEmptyView,llViewPage;

    @Override
    protected void initView(View contentView) {

        llEmptyView = contentView.findViewById(com.calrovel.live.R.id.emptyView);

        indicatorview = getView().findViewById(com.calrovel.live.R.id.indicatorview);

        llEmptyView = getView().findViewById(com.calrovel.live.R.id.emptyView);
        llViewPage = getView().findViewById(com.calrovel.live.R.id.llViewPage);
    }

    /**
     * The pager exists only after a buildPackFragment call that found a context. It is created
     * even for an empty list, just without an adapter.
     */
    public void setFirstView() {
        if (null != mViewPager) {
            mViewPager.setCurrentItem(0);
            indicatorview.setSelectPosition(0);
        }
    }

    /**
     * Returns early when getContext is null. A new pager replaces every child of llViewPage, so
     * the old pager and its adapter are dropped on each rebuild.
     */
    private void buildPackFragment() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mViewPager = new ViewPager(getContext());
        // A pager created in code has no view id until one is set here.
        mViewPager.setId(R.id.viewpager);
        llViewPage.removeAllViews();
        llViewPage.addView(mViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // 记算显示的页数
        pageCount = (int) Math.ceil(giftModels.size() * 1.0 / pageSize);

        // No pages: the empty view is shown and the indicator hidden, and the new pager is left
        // without an adapter.
        if (pageCount == 0) {
            llEmptyView.setVisibility(View.VISIBLE);
            indicatorview.setVisibility(View.GONE);
            return;
        }

        llEmptyView.setVisibility(View.GONE);
        indicatorview.setVisibility(View.VISIBLE);

        mPagerList.clear();
        // Example: 8 items give one page holding [0,8). 9 items give two pages, with the last one
        // holding only item 8.
        for (int i = 0; i < pageCount; i++) {
            List<GiftModel> sublist;
            if (i != pageCount -1) {
                sublist = giftModels.subList(i*pageSize,i*pageSize+pageSize);
            }else {
                sublist = giftModels.subList(i * pageSize, giftModels.size());
            }
            ArrayList<GiftModel> list = new ArrayList<>();
            list.addAll(sublist);
            Fragment fragment = PackViewItemFragment.newInstance(list);
            mPagerList.add(fragment);
        }

        // The adapter and the page listener are attached to the freshly created pager, so each
        // rebuild has exactly one of each.
        newViewPagerAdapter = new MyFragmentStatePagerAdapter(getChildFragmentManager(), mPagerList);
        mViewPager.setAdapter(newViewPagerAdapter);

        mViewPager.setCurrentItem(0);

        indicatorview.setCount(mPagerList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                indicatorview.setSelectPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected int requestLayoutId() {
        return com.calrovel.live.R.layout.fragment_gift_backpack_view;
    }

    @Override
    protected void setViewData(Bundle saveInstance) {
        buildPackFragment();


    }


    /**
     * Replaces the list and rebuilds at once. This needs initView to have found llViewPage and the
     * other views.
     */
    public void updateGiftList(ArrayList<GiftModel> giftModelArrayList){
        this.giftModels = giftModelArrayList;

        buildPackFragment();
    }

    @Override
    protected void initData(Bundle saveInstance) {
        // Reads the key written by newInstance. buildPackFragment then splits this list into
        // pages.
        giftModels = saveInstance.getParcelableArrayList("giftModels");

    }

    @Override
    protected void observeLiveData() {

    }

}
