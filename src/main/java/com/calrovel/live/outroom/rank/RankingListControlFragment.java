/*
 * Shows two ranking lists as RankingListFragment pages, built with "consume" and "recharge", in a
 * ViewPager with a tab strip. onCreateView first makes the host window draw behind the status bar.
 * It then binds the views and calls initView, which builds the pages, the navigator and the
 * adapter. A page change, by swipe or by tapping a title, calls updateBackground to swap the full
 * background drawable. The back button finishes the host activity.
 */
package com.calrovel.live.outroom.rank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrovel.live.R;
import com.calrovel.live.adapter.MyFragmentPagerAdapter;
import com.calrovel.live.fragment.BaseFragment;
import com.galmeto.base.fragment.guard.MyOnPageChangeListener;
import com.quararen.base.weigdt.ScaleTransitionPagerTitleView;
import com.galmeto.base.utils.ScreenUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class RankingListControlFragment extends BaseFragment implements MyOnPageChangeListener.onPageChangeListener, ViewPager.OnPageChangeListener {
    @SuppressLint("StaticFieldLeak")
    public static  int tabIndex = 0;


    /**
     * Titles in page order: index 0 goes with the "consume" page and index 1 with the "recharge"
     * page.
     */
    private String[] tabTitles = {"主播榜", "财富榜"};

    ImageView backButton;

    MagicIndicator magicIndicator;
    ViewPager viewPager;
    ImageView bottomLine;
    RelativeLayout rootLayout;
    RelativeLayout pagesLayout;
    /**
     * The view whose background updateBackground swaps.
     */
    RelativeLayout rankBackground;

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The navigator builds one title per tab. The index selects both the title text
                // and the page opened on tap.
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(tabTitles[index]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);   // 标题字号
                titleView.setPadding(ScreenUtils.dip2px(context, 25), 0, ScreenUtils.dip2px(context, 25), 0);

                // Unselected titles are white with partial alpha, and the selected one is opaque
                // white.
                titleView.setNormalColor(Color.parseColor("#99FFFFFF"));
                //设置标题选中状态的颜色
                titleView.setSelectedColor(Color.parseColor("#FFFFFF"));

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        Log.e("TitleView---", "index---" + index);
                        // A tap sets the background directly, and the page change also reaches
                        // onPageSelected.
                        updateBackground(index);

                    }
                });
                return titleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With no indicator, only the title colours and scaling mark the current tab.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binds the pager's scrolling and selection to the tab strip.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    private void initView() {



        ArrayList<Fragment> mListFragment = new ArrayList<>();

        // The two pages differ only in the string passed to newInstance.
        RankingListFragment fragmentPage1 = RankingListFragment.newInstance("consume");

        RankingListFragment fragmentPage2 = RankingListFragment.newInstance("recharge");

        mListFragment.add(fragmentPage1);
        mListFragment.add(fragmentPage2);

        backButton.setOnClickListener(this);
        initMagicIndicator();
        // The child fragment manager owns the pages, so they follow this fragment's lifecycle.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mListFragment));

        viewPager.setCurrentItem(0);
        // The listener is registered after setCurrentItem(0), so the initial page does not go
        // through updateBackground.
        viewPager.setOnPageChangeListener(this);
    }


    /**
     * Positions other than 0 and 1 leave the background unchanged.
     */
    private void updateBackground(int position) {
        switch (position) {
            case 0:
                rankBackground.setBackgroundResource(R.drawable.rank_anchor_full_bg);
                break;
            case 1:
                rankBackground.setBackgroundResource(R.drawable.rank_recharge_full_bg);
                break;
        }

    }


    @Override
    public void onPageSelected(int position) {
        // Both swipes and title taps end up here.
        updateBackground(position);
    }

    @Override
    public void onPageScrolled(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back button id comes from the com.yangtao.shipin.app resources.
        if (v.getId() == com.yangtao.shipin.app.R.id.btnBack) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // On Lollipop and later the layout extends behind the status bar, and the status bar is
        // painted black. This changes the host activity's window, not just this fragment's views.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_000000));
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // On KitKat the translucent-status flag is OR-ed into the window's attributes, which
            // keeps the flags already set.
            WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        // The window is adjusted before inflating, and the views are found before initView, which
        // uses backButton, magicIndicator and viewPager.
        View root = inflater.inflate(R.layout.fragment_rank_list_control, container, false);
        backButton = root.findViewById(com.yangtao.shipin.app.R.id.btnBack);
        magicIndicator = root.findViewById(R.id.tab_pages);
        bottomLine = root.findViewById(R.id.iv_bottom_line);
        pagesLayout = root.findViewById(R.id.rl_pages);
        rankBackground = root.findViewById(R.id.rlRankBg);
        rootLayout = root.findViewById(R.id.L1);
        viewPager = root.findViewById(R.id.mAbSlidingTabView);
        initView();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
