/*
 * Rounds the top-right corner of a FrameLayout's content. dispatchDraw draws the children into an
 * offscreen layer, erases the corner with a DST_OUT path and then composites the layer back. The
 * radius is fixed at 80 dp, e.g. 240 px on a 3.0-density screen.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class RoundFrameLayout extends FrameLayout {
    /**
     * cornerSize only gates drawTopLeftCorner; the corner geometry comes from cornerRadius.
     */
    private int cornerSize = DensityUtil.dp2px(80.0F); // 圆角大小
    private int cornerRadius = DensityUtil.dp2px(80.0F); // 圆角大小
    private Paint maskPaint;
    private Paint layerPaint;

    public RoundFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    private void initPaints() {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        // DST_OUT clears the destination wherever the mask paints, so the filled corner becomes
        // transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        layerPaint.setXfermode(null);
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (cornerSize > 0) {
            Path path = new Path();
            path.moveTo(0, cornerRadius);
            path.lineTo(0, 0);
            path.lineTo(cornerRadius, 0);
            // Starting at the top of the circle, the -90° sweep runs counter-clockwise to its left
            // point, so the closed path is the corner area outside the quarter circle.
            path.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, maskPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(canvas.getWidth(), cornerRadius);
        path.lineTo(canvas.getWidth(), 0);
        path.lineTo(canvas.getWidth() - cornerRadius, 0);
        // Starting at the top of the circle at (w - r, 0), the +90° sweep runs clockwise to (w,
        // r), so the fill covers only the area outside the arc.
        path.arcTo(new RectF(canvas.getWidth() - cornerRadius * 2, 0, canvas.getWidth(), cornerRadius * 2), -90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The offscreen layer confines the erase to this view's own pixels; drawing on the shared
        // canvas would clear whatever lies behind the view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // Only the top-right corner is erased; restore then composites the layer onto the parent.
        drawTopRightCorner(canvas);
        canvas.restore();
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
}
