/*
 * Draws a full ring in the track paint, then an arc over it in the progress paint. Each setter
 * stores its value and calls invalidate, so onDraw always redraws from the current fields.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress nears max (100 unless set): the
 * background colour for the track, the progress colour for the filled arc.
 */
public class CircleProgressBarView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float max = 100f;
    private float progress;

    public CircleProgressBarView(Context context) {
        this(context, null);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints stroke 4dp, for example 8 pixels at density 2, and no setter changes that
        // width.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{trackPaint, progressPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
        }
        setColors(Color.LTGRAY, Color.rgb(0xEE, 0xD2, 0x9F));
    }

    public void setColors(int trackColor, int progressColor) {
        trackPaint.setColor(trackColor);
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The stroke is centred on the path, so the oval is inset by half of it to keep the ring
        // inside the view. The ring fits the smaller side and sits at the top-left of a non-square
        // view.
        oval.set(half, half, size - half, size - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Progress is clamped to 0..max and scaled to degrees: 25 of 100 sweeps 90, and 150 sweeps
        // 360. A max of 0 or less draws no arc and avoids dividing by zero. The start angle of -90
        // is the top of the ring.
        float sweep = max <= 0 ? 0 : 360 * Math.max(0, Math.min(progress, max)) / max;
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
    }
}
