/*
 * Drives swipe-to-dismiss for a stack of cards laid out by SwipeCardLayoutManager. ItemTouchHelper
 * asks getMovementFlags whether left and right swipes are allowed. While the top card is dragged,
 * onChildDraw tilts it, shows a like or unlike icon, and grows the card beneath it toward full
 * size. When a swipe completes, onSwiped removes that card from the MultipleCardAdapter data and
 * refreshes the list; on the last card it only refreshes and reports that every card is gone. The
 * recyclerView captured in getMovementFlags is the one onSwiped later reads the adapter from.
 */
package com.calrovel.live.outroom.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.ut.ViewUtil;
import com.yangtao.shipin.app.R;

import java.util.List;

public class SwipeCardCallBack extends ItemTouchHelper.SimpleCallback {
    private RecyclerView recyclerView;
    /**
     * 可见层数
     */
    private int visibleCount = 2;
    /**
     * 缩放系数
     */
    private float scaleStep = 0.05f;
    /**
     * 滑动偏移量
     */
    private int translationOffset = ViewUtil.dp2px(0.0F);


    private SwipeListenerWrap listener;

    private List<MultipleAnchorCardBean> cards;


    public void setListener(SwipeListenerWrap listener) {
        this.listener = listener;
    }

    /**
     * Both direction masks are 0 here because the real swipe directions come from
     * getMovementFlags. The context is not kept.
     */
    public SwipeCardCallBack(Context context) {
        super(0, 0);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // onChildDraw sets the card's rotation, so it is reset here to stop a recycled view from
        // staying tilted.
        viewHolder.itemView.setRotation(0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Returning false stops ItemTouchHelper from starting swipes by itself.
        // SwipeCardLayoutManager starts them with startSwipe when the top card is touched.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // ItemTouchHelper reads these flags before a swipe can start, so recyclerView is set by
        // the time onSwiped runs. Drag is never allowed, and swipe is allowed only under
        // SwipeCardLayoutManager.
        this.recyclerView = recyclerView;
        return makeMovementFlags(0, recyclerView.getLayoutManager() instanceof SwipeCardLayoutManager ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        double swipeValue = Math.hypot(dX, dY);
        // 以列表半对角线长度为满程
        double fraction = swipeValue / Math.hypot(recyclerView.getWidth() / 2, recyclerView.getHeight() / 2);
        // Example: a 1080x1920 list has a half diagonal of about 1101 px, so a drag of dX 300, dY
        // 0 gives a fraction of about 0.27. Past the full distance the fraction stays at 1.
        if (fraction > 1) fraction = 1;
        int childCount = recyclerView.getChildCount();
        for (int position = 0; position < childCount; position++) {
            View view = recyclerView.getChildAt(position);
            // Level 0 is the last child, which is the top card being dragged; higher levels lie
            // further down the stack.
            int level = childCount - position - 1;
            if (level > 0) {
                if (level < visibleCount) {
                    view.setTranslationX((float) (1 - translationOffset * level + translationOffset * fraction));
                    view.setTranslationY((float) -(1 - translationOffset * level + translationOffset * fraction) / 2.0F);
                    // Scale runs from 1 - scaleStep*level at rest up to the next level's size at
                    // fraction 1. For level 1 it grows from 0.95 to 1.0 and is 0.975 halfway.
                    view.setScaleX((float) (1.0F - scaleStep * level + scaleStep * fraction));
                    view.setScaleY((float) (1.0F - scaleStep * level + scaleStep * fraction));
                }
            } else {
                // Back at centre, both icons are hidden.
                if (dX == 0) {
                    view.findViewById(R.id.ivUnLike).setVisibility(View.GONE);
                    view.findViewById(R.id.ivLike).setVisibility(View.GONE);
                } else if (dX > 0) {
                    // dX / |dX| is the sign of the drag, so rotation spans -45 to 45 degrees. A
                    // fraction of 0.27 to the right tilts the card about 12 degrees.
                    view.setRotation((float) (45 * fraction * dX / Math.abs(dX)));
                    if (listener != null) {
                        // This fires on every redraw while the card is right of centre, not once
                        // per swipe. The icons change only when a listener is set.
                        listener.onLike();
                        view.findViewById(R.id.ivUnLike).setVisibility(View.GONE);
                        view.findViewById(R.id.ivLike).setVisibility(View.VISIBLE);
                    }
                } else if (dX < 0) {
                    view.setRotation((float) (45 * fraction * dX / Math.abs(dX)));
                    if (listener != null) {
                        // Like onLike, this fires on each redraw while the card is left of centre.
                        listener.onUnlike();
                        view.findViewById(R.id.ivUnLike).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ivLike).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        MultipleCardAdapter adapter = (MultipleCardAdapter) recyclerView.getAdapter();
        // The adapter's current list, read afresh on each swipe.
        cards = adapter.getData();
        // On the last card nothing is removed: the list is refreshed and the listener is told that
        // all cards are swiped.
        if(cards.size() == 1) {
            if (listener != null) {
                adapter.notifyDataSetChanged();
                listener.onAllSwiped();
            }
        } else {
            // The swiped card's layout position is its index in the list. After
            // notifyDataSetChanged, the layout manager rebuilds the stack from the cards that
            // remain.
            cards.remove(viewHolder.getLayoutPosition());
            adapter.notifyDataSetChanged();
            listener.onCardRemoved();
        }
    }


    /**
     * Callbacks that this class raises during drags and completed swipes.
     */
    interface SwipeListenerWrap {
        void onAllSwiped();

        void onMessage(String message);

        void onLike();

        void onUnlike();

        void onCardRemoved();
    }
}
