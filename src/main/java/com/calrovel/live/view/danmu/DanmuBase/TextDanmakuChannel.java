/*
 * The base of every danmaku channel. A subclass calls showText, which sets showing, adds a fresh
 * TextView and animates it. The animation's end action is the only path that frees the channel and
 * calls the manager's onDismiss.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A danmaku line that slides from the right edge out to the left in SCROLL_MS, then tells its
 * manager it is free again.
 */
public class TextDanmakuChannel extends FrameLayout {

    private static final long SCROLL_MS = 6000;

    public boolean showing = false;
    private DanmakuActionInter danAction;
    private TextView current;

    public TextDanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDanAction(DanmakuActionInter danAction) {
        this.danAction = danAction;
    }

    protected void showText(CharSequence text, View.OnClickListener onClick) {
        showing = true;
        current = new TextView(getContext());
        current.setText(text);
        current.setOnClickListener(onClick);
        addView(current);
        // Before the first layout the width is 0, so the screen width is used instead. On a
        // 1080-pixel screen the text moves from 1080 to -1080.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        current.setTranslationX(width);
        current.animate().translationX(-width).setDuration(SCROLL_MS).withEndAction(() -> {
            dismiss();
            // showing must be cleared before onDismiss, because the manager's showNext checks it
            // and would otherwise skip this channel.
            showing = false;
            if (danAction != null) danAction.onDismiss();
        }).start();
    }

    public void dismiss() {
        removeAllViews();
    }

    /**
     * Cancelling skips the end action, so the manager isn't told. The freed channel is used again
     * at the next addDanmu or onDismiss.
     */
    public void resetAnimations() {
        if (current != null) current.animate().cancel();
        showing = false;
        removeAllViews();
    }
}
