/*
 * Reports taps on a ViewPager as item clicks while still letting it page. A touch listener
 * installed by init remembers the down point and whether the gesture has moved. On ACTION_UP with
 * no move, it calls the listener with the current item, and every event is handed on to
 * ViewPager's own onTouchEvent.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewConfigurationCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * @Description 说明： ViewPager-item点击事件
 */
public class ClickViewPager extends ViewPager {
    // 手指滑动多长的距离，才确定移动了
    private int touchSlop;
    private OnItemClickListner itemClickListener;
    private Context context;


    public ClickViewPager(@NonNull Context context) {
        super(context);
        this.context = context;
        init();

    }

    /**
     * 初始化
     */
    private void init() {
        // The paging touch slop scaled for the display, in pixels; horizontal motion below it
        // still counts as a tap.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        setOnTouchListener(new View.OnTouchListener() {
            int type = 0; //0 点击 -1移动
            float touchX = 0;
            float touchY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        type = 0;
                        touchX = event.getX();
                        touchY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float disX = Math.abs(event.getX() - touchX);
                        float disY = Math.abs(event.getY() - touchY);

                        // Each move is measured from the down point, so a finger that drifts back
                        // can turn the gesture into a tap again. With a slop of 16, dx 5 and dy 3
                        // is a tap, while dx 5 and dy 8, or dx 20, is a move.
                        if (disX < touchSlop && disX >= disY) {
                            type = 0;
                        } else {
                            type = -1;
                        }
                        break;
                    case MotionEvent.ACTION_UP://离开
                        if (type == 0) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(getCurrentItem());
                            }
                        }
                }
                // Returning ViewPager's own result keeps swiping working beneath the listener.
                return  ClickViewPager.super.onTouchEvent(event);
            }
        });
    }

    public void setOnItemClickListner(OnItemClickListner itemClickListner) {
        this.itemClickListener = itemClickListner;
    }

    public interface OnItemClickListner {
        void onItemClick(int position);
    }

    public ClickViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
}
