/*
 * Shows a two-page ranking screen: a ViewPager with a charm page and a contribution page, and a
 * MagicIndicator title strip above it. initViewData must find the views first, because initView
 * builds both AudioRoomRankDetailFragment pages and initMagicIndicator binds the strip to
 * viewPager. Clicking a title or swiping between pages both end in updateTabBackground, which
 * swaps the drawable behind pagesLayout for the selected page.
 */
package com.quararen.living.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quararen.base.BaseFragment;
import com.quararen.base.weigdt.ScaleTransitionPagerTitleView;
import com.quararen.living.R;
import com.galmeto.base.fragment.guard.MyFragmentPagerAdapter;
import com.galmeto.base.fragment.guard.MyOnPageChangeListener;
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

public class AudioRoomRankControlFragment extends BaseFragment implements MyOnPageChangeListener.onPageChangeListener , ViewPager.OnPageChangeListener {
    MagicIndicator magicIndicator;
    /**
     * The order of the titles matches the order of the pages added in initView, so index 0 is the
     * charm page and index 1 the contribution page.
     */
    private String[] titles = {"魅力榜", "贡献榜"};ViewPager viewPager;
    RelativeLayout pagesLayout;
    RelativeLayout headerLayout;
    private AudioRoomRankDetailFragment charmFragment, contributeFragment;

    /**
     * These values are passed to AudioRoomRankDetailFragment.newInstance to choose which ranking
     * each page shows.
     */
    public static final int TAB_CHARM = 1;
    public static final int TAB_CONTRIBUTION = 2;
    @SuppressLint("StaticFieldLeak")
    public static int sSelectedTab;

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {

                // One title view is built per index, from 0 to titles.length - 1, and each keeps
                // its own index for its click handler.
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                simplePagerTitleView.setPadding(ScreenUtils.dip2px(context, 25), 0, ScreenUtils.dip2px(context, 25), 0);
                simplePagerTitleView.setNormalColor(Color.parseColor("#99FFFFFF"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the index differs from the current page, setCurrentItem also fires
                        // onPageSelected, so the background can be set twice; the direct call
                        // below also covers a click on the page already shown.
                        viewPager.setCurrentItem(index);
                        Log.e("TitleView---","index---"+index);
                        updateTabBackground(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator pagerIndicator = new LinePagerIndicator(context);
                // In the indicator library, mode 2 gives the line the fixed width set below (6dp)
                // rather than the width of the title text.
                pagerIndicator.setMode(2);
                pagerIndicator .setLineHeight(UIUtil.dip2px(context, 4d));
                pagerIndicator .setLineWidth(UIUtil.dip2px(context, 6d));
                pagerIndicator .setRoundRadius(UIUtil.dip2px(context, 2d));
                pagerIndicator .setColors(Color.parseColor("#FFFFFFFF"));
                return pagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // bind forwards the ViewPager's scroll and selection events to the indicator, so the line
        // and the title scaling follow swipes as well as clicks.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
    /**
     * 初始化控件
     */
    private void initView() {
        //添加页卡视图
        ArrayList<Fragment> mFragmentArrayList = new ArrayList<>();
        charmFragment = AudioRoomRankDetailFragment.Companion.newInstance(TAB_CHARM);
        contributeFragment = AudioRoomRankDetailFragment.Companion.newInstance(TAB_CONTRIBUTION);

        mFragmentArrayList.add(charmFragment);
        mFragmentArrayList.add(contributeFragment);
        initMagicIndicator();

        // The child fragment manager makes both pages owned by this fragment rather than by the
        // hosting activity.
        MyFragmentPagerAdapter asAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentArrayList);

        //绑定页卡视图
        viewPager.setAdapter(asAdapter);

        //默认从第1个页卡开始
        viewPager.setCurrentItem(0);

        // From here on, a swipe reaches updateTabBackground through onPageSelected.
        viewPager.setOnPageChangeListener(this);

    }


    @Override
    public void initViewData() {
        // getView() is non-null only once the fragment's view exists, so this must not run before
        // the view is created.
        magicIndicator = getView().findViewById(R.id.tab_pages);
        pagesLayout = getView().findViewById(R.id.rl_pages);
        headerLayout = getView().findViewById(R.id.L1);
        viewPager = getView().findViewById(R.id.mAbSlidingTabView);
        initView();
    }

    @Override
    public void observeLiveData() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTabBackground(position);
    }

    /**
     * Page 0 picks one of two drawables depending on whether the charm fragment reports tab type
     * 1, page 1 always uses the contribution drawable, and any other position leaves the
     * background unchanged; initView must have run first so that charmFragment is set.
     */
    void updateTabBackground(int position) {
        switch (position) {
            case 0:
                if(charmFragment.getTabType() == 1)
                {
                    pagesLayout.setBackgroundResource(R.drawable.live_xbg_lucky_n);
                }
                else
                {
                    pagesLayout.setBackgroundResource(R.drawable.live_xbg_gift_n);
                }

                break;
            case 1:pagesLayout.setBackgroundResource(R.drawable.live_xbg_contribute_n);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_audio_rank_list_control;
    }

}
