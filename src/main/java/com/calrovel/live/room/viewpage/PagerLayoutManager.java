package com.calrovel.live.room.viewpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Pages a RecyclerView one full page at a time (vertical swipe between rooms). One shared view
 * group (the room page) is moved into whichever item is settled on: the listener hears the page
 * left (onDestroyPage) and the page entered (onReloadPage, position -1000 on the first layout),
 * each by its index in the adapter's room list (the adapter repeats its rooms endlessly),
 * and may veto a swipe from onScroll by returning 0.
 */
public class PagerLayoutManager extends LinearLayoutManager {

    public interface IreloadInterface {
        void onReloadPage(int position, boolean isNext, View itemView);

        void onDestroyPage(boolean isNext, int position, View itemView);

        /** -1 lets the swipe of offset pixels go on; 0 blocks it. */
        int onScroll(int offset);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private ViewGroup viewGroup;
    private IreloadInterface reloadInterface;
    private boolean scrollEnabled = true;
    private int currentPosition = RecyclerView.NO_POSITION;
    private RecyclerView recyclerView;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setViewGroup(ViewGroup viewGroup, IreloadInterface reloadInterface) {
        this.viewGroup = viewGroup;
        this.reloadInterface = reloadInterface;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /** The page settled on. */
    public int getPosition() {
        return roomIndex(currentPosition);
    }

    private int roomIndex(int position) {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        return adapter instanceof BaseQuickAdapter && position >= 0
                ? position % ((BaseQuickAdapter<?, ?>) adapter).getData().size() : position;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (currentPosition == RecyclerView.NO_POSITION && getChildCount() > 0) {
            View itemView = getChildAt(0);
            currentPosition = getPosition(itemView);
            attachRoom(itemView);
            if (reloadInterface != null) reloadInterface.onReloadPage(-1000, true, itemView);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) return;
        View itemView = snapHelper.findSnapView(this);
        if (itemView == null) return;
        int position = getPosition(itemView);
        if (position == currentPosition) return;
        boolean isNext = position > currentPosition;
        View oldView = findViewByPosition(currentPosition);
        if (reloadInterface != null) reloadInterface.onDestroyPage(isNext, roomIndex(currentPosition), oldView);
        currentPosition = position;
        attachRoom(itemView);
        if (reloadInterface != null) reloadInterface.onReloadPage(roomIndex(position), isNext, itemView);
    }

    private void attachRoom(View itemView) {
        if (viewGroup == null || !(itemView instanceof ViewGroup)) return;
        if (viewGroup.getParent() instanceof ViewGroup) {
            ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
        }
        ((ViewGroup) itemView).addView(viewGroup);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (reloadInterface != null && dy != 0 && reloadInterface.onScroll(dy) == 0) {
            return 0;
        }
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
