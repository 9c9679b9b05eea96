/*
 * Popup that lists gift quantity strings in a RecyclerView through SpinerAdapter and opens centred
 * above an anchor view. The popup is the adapter's selection listener. It forwards the chosen
 * string to the listener given at construction and then dismisses itself. Its content is measured
 * once at construction, so showAtAnchor can position the popup before any layout pass has
 * happened.
 */
package com.quararen.gift.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.base.been.GiftInfoBean;
import com.quararen.gift.R;
import com.quararen.gift.adapter.SpinerAdapter;
import com.quararen.gift.listener.OnGifiNumSeletedListener;

import java.util.ArrayList;
import java.util.List;

public class GiftNumSelectPopWindow extends PopupWindow implements OnGifiNumSeletedListener {
    private LayoutInflater inflater;
    OnSelectedListener selectedListener;
    private List<String> items = new ArrayList<>();
    private boolean showIcon = false;
    private View contentView;
    private int contentHeight;
    private int contentWidth;
    private SpinerAdapter adapter;
    private RecyclerView recyclerView;
    private OnGifiNumSeletedListener numListener;

    public GiftNumSelectPopWindow(Context context, List<String> items, OnGifiNumSeletedListener numListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.numListener = numListener;
        showIcon = false;
        initView(context);
    }

    private void initView(Context context) {
        contentView = inflater.inflate(R.layout.gift_spiner_window_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A zero colour is fully transparent, so only the inflated layout's own drawing is
        // visible.
        ColorDrawable dw = new ColorDrawable(0x00);
        setBackgroundDrawable(dw);

        adapter = new SpinerAdapter(context, items, showIcon);
        adapter.setListener(this);

        recyclerView = contentView.findViewById(R.id.spiner_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // measure(0, 0) passes UNSPECIFIED in both directions and yields the content's natural
        // size. The size reflects the items that were present at construction.
        contentView.measure(0, 0);
        contentHeight = contentView.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void showAtAnchor(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // An anchor at x=100 with width 60 and content width 120 gives x = 100 + 30 − 60 = 70,
        // which centres the popup. Subtracting the content height puts the popup's bottom at the
        // anchor's top.
        showAtLocation(v, Gravity.NO_GRAVITY, xy[0] + v.getWidth() / 2 - contentWidth / 2, xy[1] - contentHeight);
    }

    @Override
    public void onNumSelected(String name) {
        // With a null listener the choice is dropped, but the popup still dismisses.
        if (numListener != null) {

            numListener.onNumSelected(name);
        }
        dismiss();
    }

    public interface OnSelectedListener {
        void onSelected(List<GiftInfoBean.ListBean> items);
    }
}
