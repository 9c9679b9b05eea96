// Stand-in for SVGAPlayer's SVGAImageView (animation renderer, not served). It draws nothing:
// an animation started here plays one cycle of CYCLE_MS while the view is attached, then
// reports onStep at its last frame and onRepeat, and ends with onFinished unless the callback
// already stopped or restarted it. Stopping a running animation reports onFinished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final long CYCLE_MS = 1000;

    private SVGACallback callback;
    private boolean animating;
    private int run;
    private Runnable cycleEnd;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        removeCallbacks(cycleEnd);
        animating = true;
        final int thisRun = ++run;
        cycleEnd = () -> {
            if (callback != null) {
                callback.onStep(0, 1.0);
                callback.onRepeat();
            }
            if (animating && run == thisRun) {
                stopAnimation();
            }
        };
        postDelayed(cycleEnd, CYCLE_MS);
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    /** With clear, the animation's drawable is removed as well. */
    public void stopAnimation(boolean clear) {
        if (clear) {
            setImageDrawable(null);
        }
        if (!animating) {
            return;
        }
        animating = false;
        removeCallbacks(cycleEnd);
        if (callback != null) {
            callback.onFinished();
        }
    }
}
