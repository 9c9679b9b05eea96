/*
 * A row of dot images that marks the current page of a ViewPager. setDotCount rebuilds the dots
 * list and the child views together, marking dot 0 as selected, and setViewPager adds a listener
 * that repaints every dot when a page is selected. The dot drawables are read only while building
 * or repainting, so set them before setDotCount. Each setViewPager call adds another listener, and
 * none are removed here.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.quararen.base.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator extends LinearLayout {

    /**
     * Kept in step with the child views; the page listener indexes into it by page position.
     */
    private List<ImageView> dots= new ArrayList<>();

    private Context context;

    private int selectedTab = R.drawable.base_vpi_radius_selected;
    private int unSelectedTab = R.drawable.base_vpi_radius_unselect;

    public ViewPagerIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position at or past the dot count leaves every dot unselected.
                for (int index = 0; index < dots.size(); index++) {
                    if (index == position) {
                        dots.get(index).setImageResource(selectedTab);
                    } else  {
                        dots.get(index).setImageResource(unSelectedTab);

                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /** Drawable of the dot of the selected page; set before the dots are built. */
    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    /** Drawable of the other dots; set before the dots are built. */
    public void setUnSelectedTab(int unSelectedTab) {
        this.unSelectedTab = unSelectedTab;
    }

    /** Builds count dots and follows the pager's page changes. */
    public void setupWithViewPager(ViewPager viewPager, int count) {
        setDotCount(count);
        setViewPager(viewPager);
    }

    public void setDotCount(int count) {
        // Clearing both lets the count be changed later; a count of zero or less leaves the row
        // empty.
        dots.clear();
        removeAllViews();
        for(int i =0;i < count;i++) {
            ImageView image_View = new ImageView(context);
            image_View.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Sizes and margins are raw pixels: a 10 by 10 dot with 8 on each side, so each dot
            // takes 26 pixels of width.
            LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(10,10);
            params.leftMargin =8;
            params.rightMargin = 8;
            // Dot 0 starts selected whatever page the pager is on.
            if (i == 0) {

                image_View.setImageResource(selectedTab);

            }else{
                image_View.setImageResource(unSelectedTab);


            }

            dots.add(image_View);
            addView(image_View,params);

        }
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


}
