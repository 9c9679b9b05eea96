package com.quararen.base.weigdt;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class MeetingLottieAnimationView extends LottieAnimationView {

    public MeetingLottieAnimationView(Context context) {
        super(context);
    }

    /**
     * Same sizing as MeetingImageView: the height spec takes the width spec's mode and its size
     * times 1.25, and the parent's height spec is not used.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double k = 1.25;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * k), MeasureSpec.getMode(widthMeasureSpec)));
    }

    public MeetingLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MeetingLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
