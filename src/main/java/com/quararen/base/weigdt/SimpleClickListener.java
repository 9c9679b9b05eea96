/*
 * Feeds each touch event offered to onInterceptTouchEvent into a GestureDetector without consuming
 * it, so scrolling and the items' own clicks keep working. A tap or long press is mapped to the
 * item under it and its adapter position. It is then matched to the deepest visible clickable view
 * at that point. A hit on a clickable view inside the item goes to the child methods, and anything
 * else to the item methods. Only lists with a BaseQuickAdapter get any calls.
 */
package com.quararen.base.weigdt;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Hears taps and long presses on a RecyclerView's items (added with addOnItemTouchListener) and
 * hands them on: to the child click methods when a clickable view inside the item was hit, else
 * to the item click methods.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void dispatchItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void dispatchItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void dispatchItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void dispatchItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector is built on the first touch and rebuilt when the listener is offered a
        // different RecyclerView, since dispatch reads the stored one.
        if (recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    return dispatch(ev, false);
                }

                @Override
                public void onLongPress(MotionEvent ev) {
                    dispatch(ev, true);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        // false never takes the gesture from the RecyclerView or its children.
        return false;
    }

    private boolean dispatch(MotionEvent ev, boolean longPress) {
        View item = recyclerView.findChildViewUnder(ev.getX(), ev.getY());
        if (item == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = recyclerView.getChildAdapterPosition(item);
        // An item being removed, or not yet laid out, has no adapter position and is skipped.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        View child = clickableChildAt(item, (int) ev.getRawX(), (int) ev.getRawY());
        // When the deepest clickable view is the item itself, or nothing is clickable, the item
        // methods get the event.
        if (child != null && child != item) {
            if (longPress) dispatchItemChildLongClick(adapter, child, position);
            else dispatchItemChildClick(adapter, child, position);
        } else {
            if (longPress) dispatchItemLongClick(adapter, item, position);
            else dispatchItemClick(adapter, item, position);
        }
        // true tells the detector the tap was handled; onLongPress ignores the result.
        return true;
    }

    private View clickableChildAt(View view, int rawX, int rawY) {
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect) || !rect.contains(rawX, rawY)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched last to first, so the one drawn on top wins where they
            // overlap.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = clickableChildAt(group.getChildAt(i), rawX, rawY);
                if (hit != null) return hit;
            }
        }
        return view.isClickable() ? view : null;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
