package com.calrovel.live.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;

/**
 * A level or VIP badge in a chat line: an image span that, with {@link #ALIGNMENT}, is drawn
 * centred on the text line; other alignments are ImageSpan's own.
 */
public class CustomImageSpan extends ImageSpan {
    public static final int ALIGNMENT = 3;

    private final int alignment;

    public CustomImageSpan(Context context, int resourceId, int alignment) {
        super(context, resourceId);
        this.alignment = alignment;
    }

    public CustomImageSpan(Context context, Bitmap bitmap, int alignment) {
        super(context, bitmap);
        this.alignment = alignment;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (alignment == ALIGNMENT) {
            CenterAlignImageSpan.drawCentred(getDrawable(), canvas, x, y, paint);
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }
}
