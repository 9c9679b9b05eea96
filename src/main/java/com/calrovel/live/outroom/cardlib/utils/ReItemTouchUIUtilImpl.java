/*
 * Provides three ways to show a dragged or swiped RecyclerView item. Honeycomb moves the view
 * itself by setting its translation, and clearView sets the translation back to zero. Lollipop
 * does the same and also raises the active view's elevation above all other attached children,
 * saving the old value in a view tag and restoring it in clearView. Gingerbread leaves the view
 * where it is, hides it in onSelected, draws a shifted copy through the canvas, and makes it
 * visible again in clearView. The tag written in onDraw has to be cleared in clearView; otherwise
 * the next gesture would find it set, skip the save-and-raise step and keep the old raised value.
 */
package com.calrovel.live.outroom.cardlib.utils;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;

class ReItemTouchUIUtilImpl {
    static class Lollipop extends ReItemTouchUIUtilImpl.Honeycomb {
        Lollipop() {
        }

        public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Elevation is raised only while the item is actively held; when the item is no longer
            // active, the raised value stays until clearView.
            if (isCurrentlyActive) {
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                if (originalElevation == null) {
                    // Lift the active item above its siblings and remember its previous elevation
                    originalElevation = ViewCompat.getElevation(view);
                    // For example, siblings at 2.0 and 4.0 give 5.0, one unit above the highest
                    // sibling; with no other children the result is 1.0.
                    float newElevation = this.findMaxElevation(recyclerView, view) + 1.0F;
                    ViewCompat.setElevation(view, newElevation);
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }

            super.onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }

        /**
         * Scans only the currently attached children and skips the item itself, so its own raised
         * elevation never feeds back into the maximum; because max starts at 0, negative
         * elevations never win.
         */
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            int childCount = recyclerView.getChildCount();
            float max = 0.0F;

            for (int i = 0; i < childCount; ++i) {
                View child = recyclerView.getChildAt(i);
                if (child != itemView) {
                    float elevation = ViewCompat.getElevation(child);
                    if (elevation > max) {
                        max = elevation;
                    }
                }
            }

            return max;
        }

        public void clearView(View view) {
            Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            // The tag stored in onDraw is a float boxed as a Float, so it passes this check.
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }

            // Clearing the tag lets the next active onDraw record a fresh original elevation.
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            // The parent call also resets the translation to zero.
            super.clearView(view);
        }
    }

    static class Honeycomb implements ReItemTouchUIUtil {
        Honeycomb() {
        }

        public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Moves the real view rather than drawing on the canvas, so the normal child drawing
            // pass shows it at its offset.
            ViewCompat.setTranslationX(view, dX);
            ViewCompat.setTranslationY(view, dY);
        }

        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        }

        public void onSelected(View view) {
        }

        public void clearView(View view) {
            ViewCompat.setTranslationX(view, 0.0F);
            ViewCompat.setTranslationY(view, 0.0F);
        }
    }

    static class Gingerbread implements ReItemTouchUIUtil {
        Gingerbread() {
        }

        public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // While dragging, the copy is drawn from onDrawOver instead, so it lands above the
            // other children. Every other state draws it here.
            if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
                this.drawChildWithOffset(c, recyclerView, view, dX, dY);
            }

        }

        private void drawChildWithOffset(Canvas canvas, RecyclerView recyclerView, View child, float offsetX, float offsetY) {
            // save and restore keep the offset from leaking into anything drawn later on the same
            // canvas.
            canvas.save();
            canvas.translate(offsetX, offsetY);
            recyclerView.drawChild(canvas, child, 0L);
            canvas.restore();
        }

        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                this.drawChildWithOffset(c, recyclerView, view, dX, dY);
            }

        }

        public void clearView(View view) {
            view.setVisibility(View.VISIBLE);
        }

        public void onSelected(View view) {
            // Hides the real view while it is selected; clearView makes it visible again.
            view.setVisibility(View.INVISIBLE);
        }
    }
}
