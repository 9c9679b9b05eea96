/*
 * The decoded bitmap and one Matrix mapping its pixels to the screen are the shared state.
 * setImageSrc decodes and fits the image, onSizeChanged refits it after layout, and drags and
 * pinches post-multiply the same matrix. getClippedBitmap redraws the bitmap through that matrix,
 * so it cuts out exactly what the frame showed.
 */
package com.fenrinor.mediapicker.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An image under a ClipView frame: the image is fitted to cover the frame, dragged with one
 * finger and zoomed with two, and getClippedBitmap cuts out what lies inside the frame.
 */
public class ClipViewLayout extends FrameLayout {

    private final ImageView imageView;
    private final ClipView clipView;
    /**
     * Display and clipping both read this matrix, so each change is followed by setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * Last pointer position, updated on every event, so a drag moves by the change since the
     * previous event.
     */
    private float lastX;
    private float lastY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        clipView = new ClipView(context);
        clipView.setmHorizontalPadding(ClipImageActivity.DEFAULT_PADDING);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the image, so the frame is drawn over it.
        addView(clipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous event and scaling is about the finger
                // midpoint, which stays in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setClipType(int clipType) {
        clipView.setClipType(clipType);
    }

    /** Shows the image file at path, scaled down to about the screen's size. */
    public void setImageSrc(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screenWidth = ClipView.getScreenWidth(getContext());
        options.inSampleSize = 1;
        // Halves the size while the result stays at least screen-wide: a 4000 px image on a 1080
        // px screen gives 2 (2000 px), since 1000 px would be too narrow.
        while (options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // A file that cannot be decoded leaves bitmap null, and fitToFrame then does nothing.
        bitmap = BitmapFactory.decodeFile(path, options);
        imageView.setImageBitmap(bitmap);
        fitToFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting lets the current layout pass finish, so the frame has its new size when the
        // image is refitted.
        post(new Runnable() {
            @Override
            public void run() {
                fitToFrame();
            }
        });
    }

    /** Scales the image to cover the clip frame and centres it there. */
    private void fitToFrame() {
        Rect frame = clipView.getClipRect();
        if (bitmap == null || frame.width() <= 0 || frame.height() <= 0) {
            return;
        }
        // The larger ratio makes the image cover the frame: a 1600x1200 image in an 800x800 frame
        // takes 0.667 and becomes about 1067x800.
        float scale = Math.max(frame.width() / (float) bitmap.getWidth(), frame.height() / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Shifts the scaled image so its centre meets the frame's; in the example it overhangs by
        // about 133 px on each side.
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Moving is skipped during a pinch so the two gestures don't fight.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            imageView.setImageMatrix(matrix);
        }
        int index = 0;
        // The lifted pointer is still index 0 in this event, so the one remaining down is read to
        // avoid a jump on the next move.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0) {
            index = 1;
        }
        lastX = event.getX(index);
        lastY = event.getY(index);
        // Claiming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /** The part of the image inside the clip frame, at the frame's size on screen. */
    public Bitmap getClippedBitmap() {
        Rect frame = clipView.getClipRect();
        // Needs a laid-out frame: createBitmap rejects a zero width or height.
        Bitmap clipped = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipped);
        // Moving the origin to the frame's corner puts the frame's area of the screen into the cut
        // bitmap.
        canvas.translate(-frame.left, -frame.top);
        // Without an image the result is a transparent bitmap of the frame's size.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
        return clipped;
    }
}
