/*
 * Renders a row of tabs from the layout_tab_home resource and keeps it in step with a ViewPager.
 * Tapping a tab container moves the pager to index 0, 1 or 2, and the pager's page-selected
 * callback then restyles the tabs, so the highlight follows both taps and swipes. The selected
 * tab's label is drawn at 18sp bold with its icon visible, and the other labels at 14sp normal
 * with their icons invisible. The third tab is hidden at construction, and only the first two
 * labels have text setters.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.quararen.base.R;

public class HomeTablayout extends FrameLayout implements ViewPager.OnPageChangeListener {
    private Context context;
    /**
     * Null until setViewPager runs; the tab click handlers check it, so taps before then do
     * nothing.
     */
    private ViewPager viewPager;
    private View tabView;
    private LinearLayout tab1Container;
    private LinearLayout tab2Container;
    private LinearLayout tab3Container;

    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;

    private TextView label1;
    private TextView label2;
    private TextView label3;
    public HomeTablayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Each branch styles all three tabs at once; e.g. position 1 makes label2 18sp bold, shows
     * only icon2 and resets the other two. Positions other than 0, 1 and 2 match no branch and
     * leave the styling as it was.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            label1.setTextSize(18f);
            label2.setTextSize(14f);
            label3.setTextSize(14f);
            label1.setTypeface(Typeface.DEFAULT_BOLD);
            label2.setTypeface(Typeface.DEFAULT);
            label3.setTypeface(Typeface.DEFAULT);
            icon1.setVisibility(View.VISIBLE);
            icon2.setVisibility(View.INVISIBLE);
            icon3.setVisibility(View.INVISIBLE);
        }
        if (position == 1) {
            label1.setTextSize(14f);
            label2.setTextSize(18f);
            label3.setTextSize(14f);
            label1.setTypeface(Typeface.DEFAULT);
            label2.setTypeface(Typeface.DEFAULT_BOLD);
            label3.setTypeface(Typeface.DEFAULT);
            icon1.setVisibility(View.INVISIBLE);
            icon2.setVisibility(View.VISIBLE);
            icon3.setVisibility(View.INVISIBLE);
        }
        if (position == 2) {
            label1.setTextSize(14f);
            label2.setTextSize(14f);
            label3.setTextSize(18f);
            label1.setTypeface(Typeface.DEFAULT);
            label2.setTypeface(Typeface.DEFAULT);
            label3.setTypeface(Typeface.DEFAULT_BOLD);
            icon1.setVisibility(View.INVISIBLE);
            icon2.setVisibility(View.INVISIBLE);
            icon3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only labels 1 and 2 have setters, so label3 keeps whatever text the inflated layout gives
     * it.
     */
    public void setTv1(String text){
        label1.setText(text);
    }
    public void setTv2(String text){
        label2.setText(text);
    }


    public void setViewPager(ViewPager viewPager) {
        // Uses the pager's single-listener setter, so it replaces a listener set the same way
        // earlier; the field is stored so the click handlers can move this pager.
        viewPager.setOnPageChangeListener(this);
        this.viewPager = viewPager;
    }

    private void initViews() {
        // Inflated with attachToRoot false and added at the end, so the layout's root view becomes
        // this frame's child.
        tabView = LayoutInflater.from(context).inflate(R.layout.layout_tab_home, this, false);
        icon1 = tabView.findViewById(R.id.iv_1);
        icon2 = tabView.findViewById(R.id.iv_2);
        icon3 = tabView.findViewById(R.id.iv_3);
        label1 = tabView.findViewById(R.id.tv_1);
        label2 = tabView.findViewById(R.id.tv_2);
        label3 = tabView.findViewById(R.id.tv_3);

         tab1Container = tabView.findViewById(R.id.ll_1);
        // The click handlers only change the pager's item; the restyling happens when the pager
        // reports the new page through onPageSelected.
        tab1Container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null)
                    viewPager.setCurrentItem(0);
            }
        });
        tab2Container = tabView.findViewById(R.id.ll_2);
        tab2Container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null)
                    viewPager.setCurrentItem(1);
            }
        });
          tab3Container = tabView.findViewById(R.id.ll_3);
        tab3Container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (viewPager != null)
                    viewPager.setCurrentItem(2);
            }
        });

        addView(tabView);

        // Starting state matches what onPageSelected applies for position 0, with label1 also
        // marked selected.
        icon1.setVisibility(View.VISIBLE);
        label1.setSelected(true);
        icon2.setVisibility(View.INVISIBLE);
        label2.setSelected(false);
        icon3.setVisibility(View.INVISIBLE);
        label3.setSelected(false);
        label1.setTextSize(18f);
        label2.setTextSize(14f);
        label3.setTextSize(14f);
        label1.setTypeface(Typeface.DEFAULT_BOLD);
        label2.setTypeface(Typeface.DEFAULT);
        label3.setTypeface(Typeface.DEFAULT);
        // The third tab is taken out of layout, but its icon, label and click handler are still
        // wired, so making the container visible again gives a third tab that moves the pager to
        // index 2.
        tab3Container.setVisibility(View.GONE);
    }

    public HomeTablayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HomeTablayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
