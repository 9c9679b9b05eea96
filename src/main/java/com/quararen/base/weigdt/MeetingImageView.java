package com.quararen.base.weigdt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class MeetingImageView extends ImageView {

    public MeetingImageView(Context context) {
        super(context);
    }

    /**
     * The height spec is built from the width spec times 1.25, so the height follows the width.
     * The height spec from the parent is ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double k = 1.25;
        super.onMeasure(widthMeasureSpec, (int) (widthMeasureSpec * k));
    }

    public MeetingImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public MeetingImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
