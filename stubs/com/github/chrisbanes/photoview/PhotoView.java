/* Stand-in for PhotoView 2.x (not served): an ImageView that shows its picture fitted, and
 * zooms it with a pinch. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales the whole view between 1x and 3x; unlike PhotoView, there is no panning
                // or double-tap zoom.
                float scale = Math.max(1f, Math.min(3f, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
