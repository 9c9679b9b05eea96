/*
 * Image view that owns one scale animator. The value goes 1 → 0.5 → 1 over 2000 ms after a 200 ms
 * delay. Each update writes the same value to scaleX and scaleY, so the image shrinks and grows
 * evenly around its pivot.
 */
package com.quararen.gift.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 礼物图标，带缩放动画
 */
public class GiftImageView extends AppCompatImageView {

    private ValueAnimator scaleAnimator;

    public GiftImageView(Context context) {
        super(context);
        initAnimator();
    }

    private void initAnimator() {
        // The null check keeps one animator per view. The settings and update listener below are
        // applied every time initAnimator runs.
        if (scaleAnimator == null) {
            scaleAnimator = ValueAnimator.ofFloat(1f, 0.5f, 1f);
        }
        scaleAnimator.setDuration(2000);
        scaleAnimator.setStartDelay(200);
        // Ten repeats plus the first run make eleven 2000 ms cycles. One full run lasts about 22.2
        // s, counting the single 200 ms start delay.
        scaleAnimator.setRepeatCount(10);
        scaleAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                GiftImageView.this.setScaleX(value);
                GiftImageView.this.setScaleY(value);
            }
        });

    }

    public GiftImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public GiftImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }


    public void startPulse() {
    }

    public void stopPulse() {
    }
}
