/*
 * Linear layout manager whose smooth scrolls run at an adjustable pace. smoothScrollToPosition
 * builds a LinearSmoothScroller that takes its direction from this manager and divides
 * scrollSpeedDp by screen density to get the milliseconds spent per pixel, so a larger value
 * scrolls more slowly. setSpeedOffset replaces that value for later scrolls.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLinearLayoutManager extends LinearLayoutManager{
    private float scrollSpeedDp = 80f;
    private Context context;
    public ScrollLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollLinearLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return scrollSpeedDp / displayMetrics.density; // 通过dp计算每像素的移动速度
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public void setSpeedOffset(float speedDp){
        // Stores speedDp plus 0.3 times density; speedDp 10 at density 3 gives 10.9, which
        // calculateSpeedPerPixel divides by 3 to about 3.63 ms per pixel.
        this.scrollSpeedDp = speedDp+0.3f* context.getResources().getDisplayMetrics().density;
    }
}
