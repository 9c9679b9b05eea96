/*
 * An image view that plays the anim_loading animation when startLoading is called.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.quararen.base.R;

public class LoadView extends AppCompatImageView {

    private Animation loadingAnimation;

    private Context context;

    public LoadView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor calls this right after super, when the field is still null, so the
     * animation is loaded once per view.
     */
    private void init(Context context) {
        this.context = context;
        if (null == loadingAnimation) {
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading);
        }
    }

    public LoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Starting is left to the caller; nothing in this class stops or clears the animation.
     */
    public void startLoading() {
        if (null == loadingAnimation)
            return;
        startAnimation(loadingAnimation);
    }
}
