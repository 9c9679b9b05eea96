/*
 * Shrinks a pager title and drops its bold face as it is left, and grows it back to full size in
 * bold as it is entered, on top of the inherited color transition.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Interpolates linearly from 1 down to mMinScale; with 0.75 and leavePercent 0.5, scale is
        // 1 - 0.25 * 0.5 = 0.875.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
        // The typeface switches at once on any callback rather than blending with the percent.
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) { // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Mirrors onLeave: enterPercent 0 gives mMinScale and 1 gives full size.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public float getMinScale() {
        return mMinScale;
    }

    /**
     * Takes effect on the next transition callback.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
