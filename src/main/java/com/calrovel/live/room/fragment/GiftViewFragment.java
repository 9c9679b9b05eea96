/*
 * Splits the gift list passed in through the arguments into pages of at most eight and builds one
 * GiftViewItemFragment per page inside a ViewPager, with an IndicatorView that follows the current
 * page. initData fills giftModels and type from the bundle written by newInstance. setViewData
 * then builds the pages from those fields and the views found in initView, so it needs both of
 * those steps to have run first. setFirstView lets the host jump back to the first page.
 */
package com.calrovel.live.room.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrovel.live.R;
import com.calrovel.live.adapter.MyFragmentPagerAdapter;
import com.calrovel.live.room.view.IndicatorView;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.GiftModel;

import java.util.ArrayList;
import java.util.List;

public class GiftViewFragment extends BaseFragment {

    private ViewPager mViewPager;
    MyFragmentPagerAdapter newViewPagerAdapter;
    private ArrayList<Fragment> mPagerList = new ArrayList<>();
    /**
     * The page count and the sublist bounds in setViewData are both derived from this value.
     */
    private int pageSize = 8;    // 每一页显示的个数
    private IndicatorView indicatorview;
    ArrayList<GiftModel> giftModels;
    private int pageCount;
    private String type;
    /**
     * Kept in a field so a later setViewData call can remove the previous listener before adding a
     * new one, instead of stacking listeners on the same pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * The keys "giftModels" and "type" must match the ones initData reads back.
     */
    public static GiftViewFragment newInstance(ArrayList<GiftModel> giftModels, String type) {
        GiftViewFragment fragment = new GiftViewFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("giftModels", giftModels);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View contentView) {
        mViewPager = contentView.findViewById(R.id.mViewPager);
        indicatorview = getView().findViewById(R.id.indicatorview);
    }

    /**
     * Does nothing until initView has found the pager. Otherwise it resets both the pager and the
     * indicator to page 0.
     */
    public void setFirstView() {
        if (null != mViewPager) {
            mViewPager.setCurrentItem(0);
            indicatorview.setSelectPosition(0);
        }
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_gift_view;
    }

    @Override
    protected void setViewData(Bundle saveInstance) {
        // 记算显示的页数
        pageCount = (int) Math.ceil(giftModels.size() * 1.0 / pageSize);
        mPagerList.clear();
        // Example: 19 gifts give ceil(19/8)=3 pages. Pages 0 and 1 take [0,8) and [8,16), and the
        // last page takes [16,19). An empty list gives 0 pages and no fragments.
        for (int i = 0; i < pageCount; i++) {
            List<GiftModel> sublist;
            if (i != pageCount -1) {
                sublist = giftModels.subList(i*pageSize,i*pageSize+pageSize);
            }else {
                sublist = giftModels.subList(i * pageSize, giftModels.size());
            }
            // The sublist is copied into a new ArrayList because newInstance takes an ArrayList
            // for putParcelableArrayList.
            ArrayList<GiftModel> list = new ArrayList<>();
            list.addAll(sublist);
            Fragment fragment = GiftViewItemFragment.newInstance(list,type);
            mPagerList.add(fragment);
        }

        // The adapter is created only on the first call. Later calls only notify it, and it was
        // constructed with this same mPagerList instance, which was just cleared and refilled.
        if (newViewPagerAdapter == null) {
            newViewPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mPagerList);
            mViewPager.setAdapter(newViewPagerAdapter);
        }else {
            newViewPagerAdapter.notifyDataSetChanged();
        }
        // Keeps up to five pages on each side of the current one alive, so swiping between them
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setCurrentItem(0);

        indicatorview.setCount(mPagerList.size());
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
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
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }



    @Override
    protected void initData(Bundle saveInstance) {
        giftModels = saveInstance.getParcelableArrayList("giftModels");
        type = saveInstance.getString("type");
    }

    @Override
    protected void observeLiveData() {

    }

}
