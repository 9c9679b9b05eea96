/*
 * Builds a row of text tabs from a list of titles and keeps their selected state in step with a
 * ViewPager. bindViewPager registers this view as the pager's page-change listener, copies the
 * titles, rebuilds the tabs and selects the pager's current page. After that, swipes reach
 * onPageSelected and tab clicks move the pager. tabViews and tabCount are read by every selection
 * path and must agree, which buildTabs ensures by rebuilding both together.
 */
package com.quararen.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quararen.gift.R;

import java.util.ArrayList;
import java.util.List;

public class GiftTypeViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private int tabBackgroundRes = R.drawable.gift_bg_tab;
    private List<TextView> tabViews = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Context context;
    private int tabCount;
    private ViewPager viewPager;


    public GiftTypeViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabCount; i++) {
            if (i == position) {
                tabViews.get(i).setSelected(true);
            } else {
                tabViews.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The titles are copied rather than kept, so later changes to the caller's list leave the tabs
     * alone until the next bind. The final call marks the current page because the listener only
     * reports later changes.
     */
    public void bindViewPager(ViewPager viewPager, List<String> titles) {
        viewPager.setOnPageChangeListener(this);
        this.viewPager = viewPager;
        this.titles.clear();
        this.titles.addAll(titles);
        this.tabCount = titles.size();
        buildTabs();
        onPageSelected(viewPager.getCurrentItem());
    }

    public GiftTypeViewPagerIndicator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Old tabs are removed first so that repeated binds don't stack rows. Tab i, child i and title
     * i share one index, and every tab uses the same background resource.
     */
    public void buildTabs() {
        removeAllViews();
        tabViews.clear();
        // a single tab needs no indicator
        if (tabCount == 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        for (int i = 0; i < tabCount; i++) {
            TextView textView = new TextView(context);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setPadding(26, 8, 26, 8);
            textView.setText(titles.get(i));

            // finalI captures the loop index for the click handler. A click marks only that tab
            // and moves the pager, which calls onPageSelected with the same index when the page
            // actually changes.
            int finalI = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < tabCount; j++) {
                        tabViews.get(j).setSelected(false);
                    }
                    tabViews.get(finalI).setSelected(true);
                    viewPager.setCurrentItem(finalI);
                }
            });
            textView.setBackground(context.getResources().getDrawable(tabBackgroundRes));
            tabViews.add(textView);
            addView(textView);
        }

    }

    /**
     * Marks only the tab at position as selected and leaves the pager where it is. position must
     * be below tabCount.
     */
    public void selectTab(int position) {
        for (int i = 0; i < tabCount; i++) {
            tabViews.get(i).setSelected(false);
        }
        tabViews.get(position).setSelected(true);
    }

}
