/*
 * Shows two lists managed for the current user in a ViewPager, with a MagicIndicator tab strip
 * above them. onCreateView inflates the layout and then calls initView, which creates two
 * MineManagerFragment pages for the logged-in user id, builds the tab strip and attaches the pager
 * adapter. Page order and title order must match: the page created with type 1 is added first,
 * under titles[0], and the page created with type 2 is added second, under titles[1].
 * ViewPagerHelper.bind links the strip to the pager, so swipes move the indicator and title clicks
 * change the page.
 */
package com.calrovel.live.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrovel.live.R;
import com.calrovel.live.adapter.LiveRoomAdapter;
import com.calrovel.live.adapter.MyFragmentPagerAdapter;
import com.calrovel.live.outroom.manager.MineManagerFragment;
import com.quararen.base.weigdt.ScaleTransitionPagerTitleView;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.ScreenUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class LiveRoomManagerFragment extends BaseFragment {

    private ViewPager viewPager;
    /**
     * Entry i labels pager item i, so reordering either this array or the fragments list in
     * initView swaps which title sits over which list.
     */
    private String[] titles = {"拉黑", "禁言"};

    private MagicIndicator magicIndicator;
    private LiveRoomAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, as onCreateView needs; both lookups must
        // run before initView, which uses these fields.
        View view = inflater.inflate(R.layout.fragment_viewpager, container, false);
        viewPager = view.findViewById(R.id.mViewPager);
        magicIndicator = view.findViewById(R.id.mTabPages);

        initView();
        return view;
    }
    /**
     * The navigator asks the adapter below for one title view per entry in titles and for a single
     * shared indicator.
     */
    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles use 24dp text with 35dp padding on each side, and both normal and
                // selected colours are black, so selection shows only through the scale transition
                // and the underline.
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(titles[index]);
                scaleTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                scaleTransitionPagerTitleView.setPadding(ScreenUtils.dip2px(context, 35), 0, ScreenUtils.dip2px(context, 35), 0);
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#000000"));
                scaleTransitionPagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                // index is final so that this listener can capture the title's own position and
                // jump the pager straight to it.
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY fixes the underline at 10dp wide and 3dp tall with 3dp rounded
                // corners, whatever the width of the title.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }


        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, which keeps
        // the underline under the current page.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }


    private void initView() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Both pages are created for the same user id; the first argument (2 here, 1 on the next
        // line) is the only difference between them.
        MineManagerFragment banFM = MineManagerFragment.Companion.newInstance(2, String.valueOf(UserInfoManager.INSTANCE.getUserId()));
        MineManagerFragment pullBlackFM = MineManagerFragment.Companion.newInstance(1, String.valueOf(UserInfoManager.INSTANCE.getUserId()));
        // Added in the opposite order to their creation: the type-1 page becomes item 0 and the
        // type-2 page item 1.
        fragments.add(pullBlackFM);
        fragments.add(banFM);

        initMagicIndicator();
        // Uses the child fragment manager, so the page fragments are owned by this fragment.
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }
}
