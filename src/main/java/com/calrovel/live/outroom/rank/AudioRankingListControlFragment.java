/*
 * Hosts two audio ranking pages, charm (rank type 1) and contribution (rank type 2), in a
 * ViewPager with a tab strip above it. onCreateView binds the views first and then calls initView.
 * initView builds the two AudioRankDetailFragment pages, the tab navigator and the pager adapter,
 * so the view fields must already be set. Selecting a page, by swipe or by tapping a title, goes
 * through updateBackground, which swaps the drawable behind the pages. The back button finishes
 * the host activity.
 */
package com.calrovel.live.outroom.rank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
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

public class AudioRankingListControlFragment extends BaseFragment implements MyOnPageChangeListener.onPageChangeListener, ViewPager.OnPageChangeListener {
    @SuppressLint("StaticFieldLeak")
    public static  int tabIndex = 0;

    /**
     * Kept so that updateBackground can read the charm page's rank type.
     */
    private AudioRankDetailFragment charmFragment;
    private AudioRankDetailFragment contributionFragment;

    /**
     * Titles follow the order in which initView adds the pages, and getCount takes its size from
     * this array.
     */
    private String[] tabTitles = {"魅力榜", "贡献榜"};

    ImageView backButton;
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    RelativeLayout rootLayout;

    RelativeLayout pagesLayout;

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(tabTitles[index]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);   // 标题字号
                // Each side gets 25 dp of padding, converted to pixels for this context.
                titleView.setPadding(ScreenUtils.dip2px(context, 25), 0, ScreenUtils.dip2px(context, 25), 0);
                //设置标题普通状态的颜色
                titleView.setNormalColor(Color.parseColor("#99FFFFFF"));
                //设置标题选中状态的颜色
                titleView.setSelectedColor(Color.parseColor("#FFFFFF"));

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        Log.e("TitleView---", "index---" + index);
                        // A tap updates the background directly, and the page change reaches
                        // onPageSelected as well.
                        updateBackground(index);

                    }
                });
                return titleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the titles.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binds the pager's scrolling and selection to the tab strip, so the titles follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    private void initView() {

        ArrayList<Fragment> mListFragment = new ArrayList<>();
        //榜单类型(1=魅力,2=贡献)

        charmFragment = AudioRankDetailFragment.Companion.newInstance(1);
        // The argument is the rank type: 1 for charm and 2 for contribution, as the note above
        // says.
        contributionFragment = AudioRankDetailFragment.Companion.newInstance(2);


        mListFragment.add(charmFragment);
        mListFragment.add(contributionFragment);

        backButton.setOnClickListener(this);
        initMagicIndicator();
        // The child fragment manager owns the pages, so they are tied to this fragment's
        // lifecycle.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mListFragment));

        viewPager.setCurrentItem(0);
        // The listener is registered after setCurrentItem(0), so that initial selection does not
        // reach onPageSelected.
        viewPager.setOnPageChangeListener(this);
    }


    /**
     * Only positions 0 and 1 change the background. Page 0 chooses between two drawables by the
     * charm page's rank type, and page 1 always uses the contribution drawable.
     */
    void updateBackground(int position) {
        switch (position) {
            case 0:
                if (charmFragment.getRankType() == 1) {
                    pagesLayout.setBackgroundResource(R.drawable.leaderboard_dbg_luck_n);
                } else {
                    pagesLayout.setBackgroundResource(R.drawable.leaderboard_dbg_gift_n);
                }
                break;
            case 1:
                pagesLayout.setBackgroundResource(R.drawable.leaderboard_dbg_contribute_n);
                break;
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Swipes and programmatic page changes both pass through here.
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
        // The back button's id comes from the com.yangtao.shipin.app resources, not from this
        // module's R.
        if (v.getId() == com.yangtao.shipin.app.R.id.btnBack) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView needs backButton, magicIndicator and viewPager, and later page changes need
        // pagesLayout, so every lookup happens before initView is called.
        View root = inflater.inflate(R.layout.fragment_audio_rank_list_control, container, false);
        backButton = root.findViewById(com.yangtao.shipin.app.R.id.btnBack);
        magicIndicator = root.findViewById(R.id.tab_pages);
        pagesLayout = root.findViewById(R.id.rl_pages);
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
