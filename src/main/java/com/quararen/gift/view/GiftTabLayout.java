/*
 * MagicIndicator tab strip for a ViewPager. bindPager links the indicator to the pager's scrolling
 * and selection. It then installs a CommonNavigator whose adapter builds one text title per string
 * plus a short, rounded white underline. Tapping a title moves the pager to that index. Titles are
 * grey when not selected and white when selected, both parsed from the hex colour fields.
 */
package com.quararen.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GiftTabLayout extends MagicIndicator {

    private Context context;
    private String selectedColor = "#FFFFFF";
    private String normalColor = "#999999";

    public GiftTabLayout(Context context) {
        super(context);
        // Kept so bindPager can build its CommonNavigator after construction.
        this.context = context;
    }

    public GiftTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void bindPager(ViewPager pager, List<String> titles) {
        // Binding first makes the pager's scroll and page-selected events reach this indicator.
        // The navigator set at the end then receives them.
        ViewPagerHelper.bind(this, pager);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from the titles list on each call, so the list given to
                // bindPager supplies both the count and the labels.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // The padding is in raw pixels, not dp: 10 px on each side, whatever the screen
                // density.
                titleView.setPadding(10, 0, 10, 0);
                titleView.setText(titles.get(i));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                titleView.setNormalColor(Color.parseColor(normalColor));
                titleView.setSelectedColor(Color.parseColor(selectedColor));
                // The index i is captured per title, so each title's click selects its own page.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pager.setCurrentItem(i);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A 2 dp line with a radius of half its height gets fully rounded ends. At density
                // 3 it is 6 px tall, 24 px wide, with a 3 px radius.
                float lineHeight = DensityUtil.dp2px(2f);
                indicator.setLineHeight(lineHeight);
                indicator.setLineWidth(DensityUtil.dp2px(8f));
                indicator.setRoundRadius(lineHeight / 2f);
                indicator.setMode(2);
                indicator.setColors(Color.parseColor("#FFFFFF"));

                return indicator;
            }
        });
        setNavigator(commonNavigator);
    }
}
