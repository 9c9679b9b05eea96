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
     * The height spec takes the width spec's mode and its size times 1.25, so the height follows
     * the width.
     * The height spec from the parent is ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double k = 1.25;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * k), MeasureSpec.getMode(widthMeasureSpec)));
    }

    public MeetingImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public MeetingImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
