/*
 * Hosts three ranking pages in a ViewPager with a tab indicator, set up from an admin uid and a
 * "from" mode taken from the arguments. onCreate reads the arguments. onCreateView inflates the
 * layout itself and picks the background, visibility and tab titles by from. It then calls
 * initView to build the three GuardianRankingFragment pages and initMagicIndicator to build tabs
 * from pagesTittle. The titles must be chosen before initMagicIndicator runs, because its
 * navigator adapter reads pagesTittle. All the setup happens in onCreate and onCreateView; the
 * BaseFragment hooks are left empty.
 */
package com.galmeto.base.fragment.guard;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quararen.base.weigdt.ScaleTransitionPagerTitleView;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 守护榜的控制者
 */
public class GuardianRankingControlFragment extends BaseFragment implements View.OnClickListener {

    ImageView btnBack;
    TextView title;
    RelativeLayout layoutBar;
    RelativeLayout L1;
    ViewPager mAbSlidingTabView;
    MagicIndicator tabPages;
    private ImageView headImg;
    private TextView nickname;
    public static int currIndex = 0;
    /**
     * Default tab titles, always replaced in onCreateView by the branch chosen from from.
     */
    private String[] pagesTittle = new String[]{"日榜", "周榜", "总榜"};
    private String adminUid;
    /**
     * Mode read from the arguments: 1 and 2 have their own branches, and any other value,
     * including 0 when arguments are missing, takes the last branch.
     */
    private int from;
    LinearLayout coinsLayout;

    /**
     * Adjust mode spreads the titles across the bar. Clicking a title moves the pager to that
     * index, and ViewPagerHelper.bind keeps the indicator following pager scrolls. The method
     * needs tabPages and mAbSlidingTabView already found.
     */
    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Every branch in onCreateView sets three titles, matching the three pages
                // initView adds.
                return pagesTittle.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                pagerTitleView.setText(pagesTittle[index]);
                pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // The normal colour is white with CC alpha, so unselected titles are slightly
                // translucent; the selected colour is opaque white.
                int normalColor = Color.parseColor("#CCFFFFFF");
                pagerTitleView.setNormalColor(normalColor);
                pagerTitleView.setSelectedColor(Color.parseColor("#FFFFFFFF"));
                pagerTitleView.setOnClickListener(view -> {
                    mAbSlidingTabView.setCurrentItem(index);
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the fixed 7dp line width below rather than the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 7));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#FFFFFFFF"));
                return indicator;
            }
        });
        tabPages.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabPages, mAbSlidingTabView);
    }


    /**
     * Pages one and three always use types 1 and 3. The middle page uses type 4 when from is 3 and
     * type 2 otherwise, matching the "贡献月榜" middle title in the last branch of onCreateView.
     */
    private void initView() {
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        GuardianRankingFragment hourRankFragment;
        GuardianRankingFragment dayRankFragment;
        GuardianRankingFragment weekRankFragment;
        if (from == 3) {
            hourRankFragment = GuardianRankingFragment.newInstance(adminUid, 1, from);
            dayRankFragment = GuardianRankingFragment.newInstance(adminUid, 4, from);
            weekRankFragment = GuardianRankingFragment.newInstance(adminUid, 3, from);
            mFragmentList.add(hourRankFragment);
            mFragmentList.add(dayRankFragment);
            mFragmentList.add(weekRankFragment);
        } else {
            hourRankFragment = GuardianRankingFragment.newInstance(adminUid, 1, from);
            dayRankFragment = GuardianRankingFragment.newInstance(adminUid, 2, from);
            weekRankFragment = GuardianRankingFragment.newInstance(adminUid, 3, from);
            mFragmentList.add(hourRankFragment);
            mFragmentList.add(dayRankFragment);
            mFragmentList.add(weekRankFragment);
        }



        btnBack.setOnClickListener(this);

        // Uses the child fragment manager, so the pages belong to this fragment rather than the
        // activity.
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
        mAbSlidingTabView.setAdapter(mAdapter);
        mAbSlidingTabView.setCurrentItem(0);
    }

    /**
     * The uid is stored with putSerializable and read back with getString, which works because the
     * stored value is a String.
     */
    public static GuardianRankingControlFragment newInstance(String uid, int from) {
        GuardianRankingControlFragment guardianRankingControlFragment = new GuardianRankingControlFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fragmentData", uid);
        bundle.putInt("fragmentData2", from);
        guardianRankingControlFragment.setArguments(bundle);
        return guardianRankingControlFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, adminUid stays null and from stays 0, which takes the last branch
            // below.
            adminUid = arguments.getString("fragmentData");
            from = arguments.getInt("fragmentData2");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_guarding_control, container, false);
        btnBack = fragmentView.findViewById(R.id.btn_back);
        title = fragmentView.findViewById(R.id.title);
        layoutBar = fragmentView.findViewById(R.id.layout_bar);
        L1 = fragmentView.findViewById(R.id.L1);
        mAbSlidingTabView = fragmentView.findViewById(R.id.mAbSlidingTabView);
        nickname = fragmentView.findViewById(R.id.nickname);
        headImg = fragmentView.findViewById(R.id.headImg);
        tabPages = fragmentView.findViewById(R.id.tab_pages);
        coinsLayout = fragmentView.findViewById(R.id.coinsLayout);

        // Only from 1 keeps the top bar and shows coinsLayout; every other value hides both and
        // uses a different background and title set.
        if (from == 1) {
            L1.setBackgroundResource(R.drawable.video_bj_guard1_n);
            coinsLayout.setVisibility(View.VISIBLE);
            pagesTittle = new String[]{"日榜", "周榜", "总榜"};
        } else if (from == 2) {
            layoutBar.setVisibility(View.GONE);
            coinsLayout.setVisibility(View.GONE);
            L1.setBackgroundResource(R.drawable.video_bj2_guard1_n);
            pagesTittle = new String[]{"流水贡献日榜", "流水贡献周榜", "流水贡献总榜"};
        } else {
            layoutBar.setVisibility(View.GONE);
            coinsLayout.setVisibility(View.GONE);
            L1.setBackgroundResource(R.drawable.video_bj3_guard1_n);
            pagesTittle = new String[]{"贡献日榜", "贡献月榜", "贡献总榜"};
        }

        // initView attaches the pager adapter first; initMagicIndicator then builds tabs from the
        // pagesTittle just chosen and binds them to that pager.
        initView();
        initMagicIndicator();
        return fragmentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns the same layout that onCreateView inflates directly.
     */
    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_guarding_control;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle arguments) {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void observeLiveData() {

    }

}
