/*
 * Draws rings that spread out from the view's centre. While running, spreadRunnable adds a Circle
 * every speed milliseconds; each Circle derives its radius and alpha from the time since it was
 * made, and onDraw draws the live ones, drops those older than duration, and redraws every 10 ms
 * while any remain. After stop, the rings already added still play out.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {

    private class Circle {
        private long startTime = System.currentTimeMillis();
        public Circle() {
        }
        public int computeAlpha() {
            // The 0.4 factor means alpha only falls to 255 × 0.6 = 153 by the end of the duration
            // with a linear interpolator; at 1000 of 2000 ms it is 204.
            float percent = ((System.currentTimeMillis() - startTime) * 0.4f) / duration;
            return (int) (255 * (1 - interpolator.getInterpolation(percent)));
        }
        public float computeRadius() {
            float percent = ((System.currentTimeMillis() - startTime) * 1.0f) / duration;
            // At 1000 of 2000 ms a linear interpolator gives initialRadius plus half of the range
            // to maxRadius.
            return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
        }
    }

    private float initialRadius;
    private float maxRadius;
    private float maxRadiusRate = 1;
    private long duration = 2000;
    private boolean maxRadiusSet;
    private int speed = 500;
    private Interpolator interpolator = new LinearInterpolator();
    private List<Circle> circles = new ArrayList<>();
    private Paint paint;
    private long lastCircleTime;
    private boolean running;
    private boolean alphaEnabled=true;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setStyle(Paint.Style.FILL);
    }

    private void addCircle() {
        long currentTime = System.currentTimeMillis();
        // Skips the add when less than speed milliseconds have passed since the last one.
        if (currentTime - lastCircleTime < speed) {
            return;
        }
        Circle circle = new Circle();
        circles.add(circle);
        invalidate();
        lastCircleTime = currentTime;
    }

    /**
     * An overload beside View.setAlpha(float); false stops per-ring fading, and the paint keeps
     * the last alpha it was given.
     */
    public void setAlpha(boolean alpha){
        alphaEnabled = alpha;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // A null interpolator falls back to linear.
        if (interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }
    public void stop(){
        // Only stops new rings; the runnable sees the flag and stops reposting.
        running = false;

    }
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        this.maxRadiusSet = true;
    }

    /**
     * 最大宽高的比例
     */
    public void setMaxRadiusRate(float rate) {
        maxRadiusRate = rate;
    }

    /**
     * 波频，控制频率
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void start() {
        if (!running) {
            running = true;
            // Adds the first ring now on the calling thread, then reposts itself.
            spreadRunnable.run();
        }
    }

    public void applyStrokeStyle() {
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is in pixels.
        paint.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Circle> iterator = circles.iterator();
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            if (System.currentTimeMillis() - circle.startTime < duration) {
                if(alphaEnabled) {
                    paint.setAlpha(circle.computeAlpha());
                }
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, circle.computeRadius(), paint);
            } else {
                iterator.remove();
            }
        }
        if (circles.size() > 0) {
            // Keeps the frame loop going only while rings remain.
            postInvalidateDelayed(10);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusSet) {
            // Example: 200 by 300 with rate 1 gives a max radius of 100; a value from setMaxRadius
            // is kept instead.
            maxRadius = Math.min(w, h) * maxRadiusRate / 2;
        }
    }

    private Runnable spreadRunnable = new Runnable() {
        @Override
        public void run() {
            if(running) {
                addCircle();
                postDelayed(spreadRunnable, speed);
            }
        }
    };
}
