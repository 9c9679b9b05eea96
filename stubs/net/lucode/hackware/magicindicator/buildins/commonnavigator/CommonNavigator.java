/* Stand-in for MagicIndicator (not served): a row of titles (scrolling, or sharing the width in
 * adjust mode) with the adapter's indicator drawn behind them, following the pager. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private LinearLayout titles;
    private IPagerIndicator indicator;
    private int selected = -1;
    private float scrollPivotX = 0.5f;
    private HorizontalScrollView scroll;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (isAttachedToWindow()) build();
    }

    public float getScrollPivotX() {
        return scrollPivotX;
    }

    /** Where, as a fraction of the width, a scrolling row keeps the selected title's centre. */
    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        build();
    }

    /** The row that holds the title views; made once, so what is set on it stays across rebuilds. */
    public LinearLayout getTitleContainer() {
        // Made on first use here, while MagicIndicator's CommonNavigator gives null until it is
        // attached and makes a new row each time it builds.
        if (titles == null) titles = new LinearLayout(getContext());
        return titles;
    }

    private void build() {
        removeAllViews();
        scroll = null;
        if (adapter == null) return;
        FrameLayout content = new FrameLayout(getContext());
        titles = getTitleContainer();
        titles.removeAllViews();
        if (titles.getParent() != null) ((ViewGroup) titles.getParent()).removeView(titles);
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titles.addView(title, lp);
        }
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scroll = new HorizontalScrollView(getContext());
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.setFillViewport(true);
            scroll.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        int current = selected < 0 ? 0 : selected;
        selected = -1;
        if (count > 0) onPageSelected(Math.min(current, count - 1));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titles == null || indicator == null) return;
        int n = titles.getChildCount();
        int[] lefts = new int[n];
        int[] rights = new int[n];
        for (int i = 0; i < n; i++) {
            lefts[i] = titles.getChildAt(i).getLeft();
            rights[i] = titles.getChildAt(i).getRight();
        }
        indicator.onTitleBounds(lefts, rights);
        if (selected >= 0) indicator.onPageScrolled(selected, 0f);
    }

    private IPagerTitleView title(int index) {
        return titles == null || index < 0 || index >= titles.getChildCount()
                ? null : (IPagerTitleView) titles.getChildAt(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titles == null) return;
        int count = titles.getChildCount();
        IPagerTitleView from = title(position);
        IPagerTitleView to = title(position + 1);
        // Only the titles at position and position + 1 are told, with leftToRight always true;
        // MagicIndicator works out the direction from the scroll.
        if (from != null) from.onLeave(position, count, positionOffset, true);
        if (to != null) to.onEnter(position + 1, count, positionOffset, true);
        if (indicator != null) indicator.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        int count = titles == null ? 0 : titles.getChildCount();
        int oldIndex = selected;
        IPagerTitleView old = title(oldIndex);
        if (old != null && oldIndex != position) old.onDeselected(oldIndex, count);
        selected = position;
        IPagerTitleView now = title(position);
        if (now != null) {
            now.onSelected(position, count);
            now.onEnter(position, count, 1f, true);
        }
        if (old != null && old != now) old.onLeave(oldIndex, count, 1f, true);
        if (scroll != null && now != null) {
            View v = (View) now;
            scroll.smoothScrollTo((int) ((v.getLeft() + v.getRight()) / 2f - getWidth() * scrollPivotX), 0);
        }
        if (indicator != null) indicator.onPageScrolled(position, 0f);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
