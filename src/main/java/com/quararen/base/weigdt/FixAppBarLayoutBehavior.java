/*
 * An AppBarLayout behaviour that, after the default nested-scroll handling, ends a fling of the
 * scrolling view once the bar has no room left to move in the fling's direction. Only non-touch
 * scroll events are checked; touch scrolls keep the default behaviour.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends  AppBarLayout.Behavior{

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull AppBarLayout child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Passes the unconsumed distance, the part of this step that neither the bar nor the
        // target used.
        fixAppBarOffset(dyUnconsumed,child,target,type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull AppBarLayout child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Super runs first, so the offset checked next already includes this step.
        fixAppBarOffset(dy,child,target,type);
    }

    private void fixAppBarOffset(int dy, AppBarLayout child, View target,int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int topAndBottomOffset=getTopAndBottomOffset();
            // An offset of 0 means fully expanded and -totalScrollRange means fully collapsed. For
            // example, with a range of 300, a fling with dy > 0 stops once the offset reaches
            // -300, and one with dy < 0 stops at 0.
            if ((dy<0&& topAndBottomOffset ==0) || (dy>0& topAndBottomOffset ==-child.getTotalScrollRange())) {
                // the bar already sits at its end, so stop the non-touch (fling) scroll of the target
                ViewCompat.stopNestedScroll(target,ViewCompat.TYPE_NON_TOUCH);
          }
        }
    }
}
