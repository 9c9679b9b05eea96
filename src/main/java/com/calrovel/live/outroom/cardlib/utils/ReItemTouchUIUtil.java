/*
 * Defines the hooks for showing a swiped or dragged RecyclerView item: drawing it below and above
 * the list, marking it selected, and restoring the view afterwards.
 */
package com.calrovel.live.outroom.cardlib.utils;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ReItemTouchUIUtil {
    void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);

    void clearView(View view);

    void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);

    void onSelected(View view);
}
