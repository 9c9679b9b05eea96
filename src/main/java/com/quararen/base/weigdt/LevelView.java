/*
 * Shows a numeric level as white text over a background image, in either a wealth or a charm
 * style. The image and the text are two children of this frame, built in code by init, which every
 * constructor calls. The show methods can keep the badge visible at level zero when asked, while
 * the set methods always hide it at zero.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quararen.base.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class LevelView extends FrameLayout {

    private ImageView levelIcon;
    private DCBTextView levelText;

    private Context context;

    public LevelView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        levelIcon = new ImageView(context);
        levelText = new DCBTextView(context);
        levelText.setTextColor(Color.parseColor("#FFFFFF"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        levelIcon.setLayoutParams(imageLayoutParams);
        levelIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // The text is indented 20dp from the left, converted to pixels; the icon draws beneath the
        // text because it is added first, and FIT_XY stretches its image to the view's bounds.
        levelText.setPadding(DensityUtil.dp2px(20f),0,0,0);
        levelText.setTextSize(12F);
        addView(levelIcon);
        addView(levelText);
    }

    public LevelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LevelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Visibility is GONE only when level is 0 and anyway is false; e.g. level 0 with anyway true
     * shows a badge reading 0. Text and image are updated even when hidden, and setImageLevel
     * hands the number to the drawable so the resource can choose its look by level.
     */
    public void showWealthLevel(int level, boolean anyway) {
        setVisibility(level == 0 && !anyway ? View.GONE : View.VISIBLE);
        levelText.setText(String.valueOf(level));
        levelIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.base_bg_level_wealth));
        levelIcon.setImageLevel(level);
    }

    public void showCharmLevel(int level, boolean anyway) {
        setVisibility(level == 0 && !anyway ? View.GONE : View.VISIBLE);
        levelText.setText(String.valueOf(level));
        levelIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.base_bg_level_charm));
        levelIcon.setImageLevel(level);
    }

    /**
     * Unlike showCharmLevel, level 0 always hides the view and leaves the old text and image in
     * place; any nonzero value, negatives included, shows it.
     */
    public void setCharmLevel(int level) {
        if (level != 0) {
            setVisibility(View.VISIBLE);
            levelText.setText(String.valueOf(level));
            levelIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.base_bg_level_charm));
            levelIcon.setImageLevel(level);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setWealthLevel(int level) {
        if (level != 0) {
            setVisibility(View.VISIBLE);
            levelText.setText(String.valueOf(level));
            levelIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.base_bg_level_wealth));
            levelIcon.setImageLevel(level);
        } else {
            setVisibility(View.GONE);
        }
    }
}
