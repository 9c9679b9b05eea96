/*
 * Lays out a RecyclerView as a centred stack of cards. Only the last visibleCount items are
 * attached, and the highest position sits on top. Each card below the top is shifted and scaled by
 * its level, which matches the drag animation in SwipeCardCallBack. On every layout the top card
 * gets a touch listener that hands the touch to the ItemTouchHelper. That is how swipes start,
 * since SwipeCardCallBack turns off ItemTouchHelper's own swipe detection.
 */
package com.calrovel.live.outroom.find;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.ut.ViewUtil;

public class SwipeCardLayoutManager extends RecyclerView.LayoutManager {
    /**
     * 可见层数
     */
    private int visibleCount = 2;
    /**
     * 滑动偏移量
     */
    private int translationOffset;
    /**
     * 缩放系数
     */
    private float scaleStep = 0.05f;
    private Context context;
    /**
     * Added to the left edge of every card laid out.
     */
    private int horizontalOffset = 0; // 滑动x偏移量
    private RecyclerView recyclerView;
    /**
     * The helper whose startSwipe is called when the top card is touched.
     */
    private ItemTouchHelper touchHelper;
    private boolean horizontalScrollEnabled = true;

    public SwipeCardLayoutManager(Context context, RecyclerView recyclerView, ItemTouchHelper touchHelper) {
        this.context = context;
        translationOffset = ViewUtil.dp2px(0.0F);
        this.recyclerView = recyclerView;
        this.touchHelper = touchHelper;
    }

    @Override
    public boolean canScrollHorizontally() {
        // The base LayoutManager reports no horizontal scrolling, so this flag can only keep it
        // off.
        if (!horizontalScrollEnabled) return false;
        return super.canScrollHorizontally();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        detachAndScrapAttachedViews(recycler); // 移除全部view, 把view都放到废纸篓(scrap)里
        int itemCount = getItemCount();
        /**
         * 只显示{@link visibleCount}层
         * 下标越大的view越在上层
         */
        int firstView = itemCount <= visibleCount ? 0 : itemCount - visibleCount;
        // Example: 5 items with visibleCount 2 give firstView 3, so positions 3 and 4 are laid
        // out. With 0 items the loop never runs and the list stays empty.
        for (int position = firstView; position < itemCount; position++) {
            View childView = recycler.getViewForPosition(position); // 从废纸篓(scrap)里取出一个view
            // Views are added in position order, so the last one added is drawn on top.
            addView(childView); // 把这个view添加到布局中
            measureChildWithMargins(childView, 0, 0); // 通知这个view测绘自己
            // The card is centred in the list, then moved right by horizontalOffset.
            int l = (getWidth() - getDecoratedMeasuredWidth(childView)) / 2 + horizontalOffset;
            int t = (getHeight() - getDecoratedMeasuredHeight(childView)) / 2;
            // 使用这个View的宽和高去布置这个view（就是确定这个view绘制的具体区域）
            layoutDecorated(childView, l, t, l + getDecoratedMeasuredWidth(childView), t + getDecoratedMeasuredHeight(childView));
            // With 5 items, position 4 is level 0 at full scale and position 3 is level 1 at scale
            // 0.95.
            int level = itemCount - position - 1;
            childView.setTranslationY(translationOffset * level / 2); // 向下偏移
            childView.setTranslationX( - level * translationOffset); // 向左偏移 1,2,3 *translationOffset
            childView.setScaleX(1 - scaleStep * level); // view的宽缩放
            childView.setScaleY(1 - scaleStep * level); // view的高缩放
            if (level == 0) {
                // Only the top card can start a swipe.
                childView.setOnTouchListener(touchListener); // view的触摸事件
            }
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
            // Only ACTION_DOWN starts the swipe; ItemTouchHelper then follows the rest of the
            // gesture.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                touchHelper.startSwipe(childViewHolder); // 通知手指触摸view, 开始处理滑动事宜
            }
            // Returning false leaves the event unconsumed, so it still reaches the RecyclerView
            // and its ItemTouchHelper.
            return false;
        }
    };

    // 是否允许横向滑动
    public void setHorizontalScrollEnabled(boolean canScroll) {
        horizontalScrollEnabled = canScroll;
    }
}
