/*
 * Shows a ranking screen in which a ViewPager holds three RankDetailFragment pages (daily, week,
 * month), all built for the same rank type, with text tabs that mirror the pager. onCreate reads
 * the rank type from the arguments. onCreateView binds the views and calls initView, which builds
 * the pages and wires both the tab clicks and the page listener. Tab clicks move the pager. Page
 * changes, from a swipe or a click, go through pageChangeListener, which sets each tab's selected
 * flag and background and calls updateTabStyle for text colors and the sub-tab strip background.
 * Views must be bound and rankType set before initView runs.
 */
package com.calrovel.live.outroom.rank;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrovel.live.R;
import com.calrovel.live.adapter.MyFragmentPagerAdapter;
import com.calrovel.live.fragment.BaseFragment;

import java.util.ArrayList;

public class RankingListFragment extends BaseFragment {
    @SuppressLint("StaticFieldLeak")
    private static final String ARG_POSITION = "position";
    TextView tabToday;
    TextView tabWeek;
    TextView tabMonth;
    TextView tabOverall;
    LinearLayout subTabLayout;
    RelativeLayout contentLayout;
    ImageView bottomLine;
    ViewPager tabViewPager;
    /**
     * Keeps the tabs in step with the pager. Each branch marks one tab selected, gives only that
     * tab the highlight drawable and gives the others a transparent background. ViewPager calls
     * onPageSelected when setCurrentItem changes the page, so tab clicks also pass through here.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        @Override
        public void onPageSelected(int position) {
            // Positions follow the adapter order built in initView: 0 daily, 1 week, 2 month. The
            // style type passed on is the position plus one, for example position 1 gives
            // updateTabStyle(2).
            if(position == 0){
                tabToday.setSelected(true);
                tabWeek.setSelected(false);
                tabMonth.setSelected(false);
                tabOverall.setSelected(false);
                updateTabStyle(1);
                tabToday.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.shape_tab_detail_rank));
                tabWeek.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
                tabMonth.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
                tabOverall.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
            }else if(position == 1){
                tabToday.setSelected(false);
                tabWeek.setSelected(true);
                tabMonth.setSelected(false);
                tabOverall.setSelected(false);
                updateTabStyle(2);
                tabToday.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
                tabWeek.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.shape_tab_detail_rank));
                tabMonth.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
                tabOverall.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
            }else if(position == 2){
                tabToday.setSelected(false);
                tabWeek.setSelected(false);
                tabMonth.setSelected(true);
                tabOverall.setSelected(false);
                updateTabStyle(3);
                tabToday.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
                tabWeek.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
                tabMonth.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.shape_tab_detail_rank));
                tabOverall.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
            }else if(position == 3){
                tabToday.setSelected(false);
                tabWeek.setSelected(false);
                tabMonth.setSelected(false);
                tabOverall.setSelected(true);
                tabToday.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
                tabWeek.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
                tabMonth.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
                tabOverall.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.shape_tab_detail_rank));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    /**
     * Clears only the first three tabs' selected flags; onClick sets the chosen tab right after.
     * tabOverall's flag is not touched here.
     */
    private void resetTabSelection(){

        tabToday.setSelected(false);
        tabWeek.setSelected(false);
        tabMonth.setSelected(false);
    }
    /**
     * 根据不同的Tab选项，更新相应的背景和文字颜色
     * type: 1 日榜, 2 周榜, 3 月榜
     */
    private void updateTabStyle(int type) {
        if(rankType.equals("consume")){
            subTabLayout.setBackgroundResource(R.drawable.btn_rank_title_bg);
        }else{
            subTabLayout.setBackgroundResource(R.drawable.btn_rank_title_bg1);
        }
        switch (type) {
            case 3:
                tabMonth.setTextColor(Color.parseColor("#333333"));
                tabToday.setTextColor(Color.parseColor("#66ffffff"));
                tabWeek.setTextColor(Color.parseColor("#66ffffff"));
                break;
            case 2:
                tabWeek.setTextColor(Color.parseColor("#333333"));
                tabToday.setTextColor(Color.parseColor("#66ffffff"));
                tabMonth.setTextColor(Color.parseColor("#66ffffff"));
                break;
            case 1:
                tabToday.setTextColor(Color.parseColor("#333333"));
                tabWeek.setTextColor(Color.parseColor("#66ffffff"));
                tabMonth.setTextColor(Color.parseColor("#66ffffff"));
                break;
        }
    }

    /**
     * Page order here (daily, week, month) is what onPageSelected and onClick assume when they map
     * indices 0 to 2 to tabs.
     */
    private void initView() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        RankDetailFragment todayFragment = RankDetailFragment.Companion.newInstance(rankType,"daily");
        RankDetailFragment weekFragment = RankDetailFragment.Companion.newInstance(rankType,"week");
        RankDetailFragment monthFragment = RankDetailFragment.Companion.newInstance(rankType, "month");
        fragmentList.add(todayFragment);
        fragmentList.add(weekFragment);
        fragmentList.add(monthFragment);

        tabToday.setText(getString(R.string.str_rank_today));
        tabWeek.setText(getString(R.string.str_rank_week));
        tabMonth.setText(getString(R.string.str_rank_monthlyList));

        tabToday.setOnClickListener(this);
        tabWeek.setOnClickListener(this);
        tabMonth.setOnClickListener(this);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        tabViewPager.setAdapter(myFragmentPagerAdapter);
        tabViewPager.setCurrentItem(0);
        tabToday.setSelected(true);
        tabWeek.setSelected(false);
        tabMonth.setSelected(false);

        //初始化的时候，更新一下TabStyle
        tabViewPager.addOnPageChangeListener(pageChangeListener);
        pageChangeListener.onPageSelected(0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each case resets the selection, moves the pager, selects one tab and restyles it. When
        // the page actually changes, setCurrentItem also fires onPageSelected, so the styling is
        // applied twice. A click on the current page runs only this path.
        switch (view.getId()) {
            case R.id.tab_1:
                resetTabSelection();
                tabViewPager.setCurrentItem(0);
                tabToday.setSelected(true);
                updateTabStyle(1);
                break;
            case R.id.tab_2:
                resetTabSelection();
                tabViewPager.setCurrentItem(1);
                tabWeek.setSelected(true);
                updateTabStyle(2);
                break;
            case R.id.tab_3:
                resetTabSelection();
                tabViewPager.setCurrentItem(2);
                tabMonth.setSelected(true);
                updateTabStyle(3);
                break;
            case R.id.tab_4:
                resetTabSelection();
                tabViewPager.setCurrentItem(3);
                tabOverall.setSelected(true);
                break;
            default:
        }
    }
    private String rankType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments at all, rankType stays null. With arguments that lack the key, it
        // defaults to "recharge".
        if (getArguments() != null) {
            rankType = getArguments().getString(ARG_POSITION,"recharge");

        }
    }
    /**
     * 创建带参数的 Fragment 实例
     *
     * @param position 位置信息
     *
     */
    public static RankingListFragment newInstance( String position) {
        RankingListFragment fragment = new RankingListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    // 当 Fragment 的视图被创建时调用
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters. Every view
        // initView uses is found before initView is called.
        View view = inflater.inflate(R.layout.fragment_rank_list, container, false);
        tabToday = view.findViewById(R.id.tab_1);
        tabWeek = view.findViewById(R.id.tab_2);
        tabMonth = view.findViewById(R.id.tab_3);
        tabOverall = view.findViewById(R.id.tab_4);
        subTabLayout = view.findViewById(R.id.llSubTab);
        bottomLine = view.findViewById(R.id.iv_bottom_line);
        contentLayout = view.findViewById(R.id.L1);
        tabViewPager = view.findViewById(R.id.mAbSlidingTabView);
        initView();
        return view;
    }

    // 当 Fragment 的视图被销毁时调用
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
