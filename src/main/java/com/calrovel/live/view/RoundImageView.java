/*
 * Adds no behaviour of its own. The constructors only forward to the parent, so the view can be
 * named in layouts, and all corner drawing comes from the parent class.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.quararen.base.weigdt.RoundRectImageView;

/** The app's rounded-corner image: the base library's round-rect image view. */
public class RoundImageView extends RoundRectImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
