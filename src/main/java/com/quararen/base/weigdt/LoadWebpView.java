/*
 * An image view that starts the anim_loading animation as soon as it is constructed and clears it
 * when detached from the window.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.quararen.base.R;

public class LoadWebpView extends AppCompatImageView {

    private Animation loadingAnimation;

    public LoadWebpView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs only from the constructors, so the animation starts once; after clearAnimation on
     * detach, nothing here starts it again if the view is attached later.
     */
    private void init(Context context) {
         if (null == loadingAnimation) {
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading);
        }
        startAnimation(loadingAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
    }

    public LoadWebpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadWebpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
