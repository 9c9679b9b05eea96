/*
 * Draws count dots in a row centred in the view, and redraws whenever the count or the selected
 * page changes.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Page dots under a paged panel: one dot a page, the selected page's dot drawn white. */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selectPosition;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots have a 3dp radius, with centres 12dp apart. With density 2, width 100 and count 3,
        // x is (100 − 48) / 2 = 26, so the dots sit at 26, 50 and 74. A count of 0 draws nothing,
        // and a selectPosition outside 0..count−1 leaves every dot grey.
        float radius = getResources().getDisplayMetrics().density * 3;
        float gap = radius * 4;
        float x = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selectPosition ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
