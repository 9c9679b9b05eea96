package com.galmeto.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A user's wealth or charm level badge: shows the level it is given.
 */
public class RankLevelView extends AppCompatTextView {

    public RankLevelView(Context context) {
        super(context);
    }

    public RankLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLevel(String level) {
        setText("Lv" + (level == null ? "0" : level));
    }
}
