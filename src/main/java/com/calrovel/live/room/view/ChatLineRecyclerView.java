/*
 * Keeps the parent from taking over vertical drags while the chat list can still scroll, and hands
 * the gesture back once the list is at an end. dispatchTouchEvent records the finger's Y on down.
 * On each move it calls isIntercept, which compares the new Y with the last one and the list's
 * scroll limits, then sets the parent's disallow-intercept flag from the result. Up or cancel
 * always clears the flag. A LinearLayoutManager must be set.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ChatLineRecyclerView extends RecyclerView {
    private float mLastY = 0;

    public ChatLineRecyclerView(Context context) {
        this(context, null);
    }

    private int firstVisibleItemPosition;
    private int lastVisibleItemPosition;

    private boolean canIntercept = false;

    /**
     * When disY < mLastY the finger moved up, which would scroll the content forward. Example: 20
     * items, last visible position 19, finger moves from y=300 to y=280, and
     * canScrollVertically(1) is false, so canIntercept becomes true. A layout manager of another
     * type throws ClassCastException here.
     */
    private void isIntercept(float disY) {
        canIntercept = false;
        LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
        firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
        lastVisibleItemPosition = llm.findLastVisibleItemPosition();
        //判断是否到了底部
        int visibleItemCount = llm.getChildCount();
        int totalItemCount = llm.getItemCount();
        // With no children on screen, canIntercept stays false and the parent remains blocked.
        if (visibleItemCount > 0) {
            //滑动到了底部
            if (lastVisibleItemPosition == totalItemCount - 1) {
                //向上滑动
                if (!canScrollVertically(1) && disY < mLastY) {
                    canIntercept = true;
                    //向下滑动
                } else {
                    if (!canScrollVertically(-1) && disY > mLastY) {
                        canIntercept = true;
                    }
                }
                //没有滑动到底部
            } else {
                //滑动到了顶部
                if (firstVisibleItemPosition == 0) {
                    if (!canScrollVertically(-1) && disY > mLastY) {
                        canIntercept = true;
                    }
                }
            }
        }
    }


    public ChatLineRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLineRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The parent is blocked from the start of each gesture; later moves decide
                    // whether to release it.
                    mLastY = ev.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    float disY = ev.getY();
                    isIntercept(disY);
                    if (canIntercept) getParent().requestDisallowInterceptTouchEvent(false);
                    else getParent().requestDisallowInterceptTouchEvent(true);
                    // Updating mLastY makes each move compare only against the previous move, not
                    // against the down point.
                    mLastY = disY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }


}
