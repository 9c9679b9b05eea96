/*
 * Builds each notice as one plain TextView appended to a vertical list, and drops the oldest line
 * once a twenty-first arrives.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovel.live.model.GiftInfoMsgModel;

/**
 * The room's gift feed: one line per gift or reward notice, newest last, at most MAX_LINES.
 */
public class GiftInfoChatLineView extends LinearLayout {

    private static final int MAX_LINES = 20;

    public GiftInfoChatLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addGiftInfoMsg(GiftInfoMsgModel model) {
        TextView line = new TextView(getContext());
        StringBuilder text = new StringBuilder(model.getSenderName() == null ? "" : model.getSenderName());
        // Type 50001 takes the received wording and any other type the sent wording. Null names
        // become empty text, and count and price are left out when null: sender A, gift B and
        // count 3 read "A 送出 B x3".
        text.append(model.getType() == 50001 ? " 获得 " : " 送出 ").append(model.getGiftName() == null ? "" : model.getGiftName());
        if (model.getGiftCount() != null) text.append(" x").append(model.getGiftCount());
        if (model.getPrice() != null) text.append(" (").append(model.getPrice()).append(")");
        line.setText(text);
        addView(line);
        if (getChildCount() > MAX_LINES) removeViewAt(0);
    }
}
