package com.calrovel.live.view.danmu;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/** Animations of the danmaku lines. */
public class AnimationHelper {

    private static final long SCROLL_MS = 8000;

    /** A linear move along x from fromX to toX pixels. */
    public static Animation createTranslateAnimation(Context context, int fromX, int toX) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(SCROLL_MS);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
