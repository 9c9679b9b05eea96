/*
 * Fills a four-column grid with four label-and-value items from an AssistantModel, rebuilding the
 * list and redrawing on every update.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.room.adapter.LivingAssistantAdapter;
import com.galmeto.base.bean.AssistantItemBean;
import com.galmeto.base.bean.AssistantModel;

import java.util.ArrayList;
import java.util.List;

/** The anchor's live assistant strip: today's expected income, live time, new followers and visitors. */
public class LivingAssistantView extends RecyclerView {

    private final List<AssistantItemBean> items = new ArrayList<>();

    public LivingAssistantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four columns, so the four items of setAssistantData fit in one row.
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(new LivingAssistantAdapter(context, R.layout.item_living_assistant, items));
    }

    public void setAssistantData(AssistantModel model) {
        // Refills the same list handed to the adapter, always in the order income, time, follows,
        // visitors.
        items.clear();
        items.add(new AssistantItemBean("今日直播预收入", parseAmount(model.getEstimate_num())));
        items.add(new AssistantItemBean("今日直播时长", model.getTime_span()));
        items.add(new AssistantItemBean("新增关注", model.getFollow_num()));
        items.add(new AssistantItemBean("访客", model.getVisitors_num()));
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Null or blank text gives 0. Other text is parsed as a double and truncated toward zero, so
     * "12.9" gives 12 and "-1.5" gives -1. Text that is not a number throws NumberFormatException.
     */
    private static int parseAmount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        return (int) Double.parseDouble(value.trim());
    }
}
