/*
 * Draws the crop overlay that sits over the image: a translucent dark layer with a hole punched
 * out in the clip shape, plus a white border for circle and rectangle, or for the palace shape an
 * outline, two dashed guide lines and thick corner marks. The hole size comes from
 * setmHorizontalPadding, which derives clipHalfWidth and clipHeight from the screen width; until
 * it is called both are zero and the hole is empty. setClipType picks which branch onDraw takes,
 * and getClipRect exposes the palace frame rectangle.
 */
package com.fenrinor.mediapicker.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 绘制第一个选择图片的半透明遮罩和图片选择框，以及裁剪边框
 */
public class ClipView extends View {

    /**
     * Integer codes accepted by setClipType(int); any other value is treated as TYPE_PALACE.
     */
    public static final int TYPE_CIRCLE = 1;
    public static final int TYPE_RECTANGLE = 2;
    public static final int TYPE_PALACE = 3;
    /**
     * maskPaint gets the DST_OUT mode in onDraw and erases the hole; borderPaint strokes the
     * circle or rectangle edge.
     */
    private Paint maskPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint outlinePaint;
    private Paint gridPaint;
    private Paint cornerPaint;
    /**
     * Stays CIRCLE until setClipType is called.
     */
    private ClipType clipType = ClipType.CIRCLE;
    /**
     * Zero until setClipBorderWidth is called; a stroke width of 0 draws as a hairline.
     */
    private int clipBorderWidth;
    private float mHorizontalPadding;
    /**
     * Half the clip width in pixels, also used as the circle radius; set, like clipHeight, only by
     * setmHorizontalPadding.
     */
    private int clipHalfWidth;

    private static final String TAG = "ClipView";

    private Xfermode xfermode;
    private Context context;
    private int clipHeight;
    /**
     * Pixel widths copied from the paints by initPaints so drawCorners can line the thick corner
     * strokes up with the thin outline.
     */
    private float gridStrokeWidth;
    private float cornerSize;
    private float cornerStrokeWidth;
    private float cornerArmLength;

    public ClipView(Context context) {
        this(context, null);
    }

    /**
     * Returns the full display width in pixels, not this view's width.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Draws two arms at each corner of frame. At density 3 the outline is 3px and the corner
     * stroke 11px, so shift is 4 and extend is 9.5: a vertical arm centred at left-4 spans
     * left-9.5 to left+1.5, putting its inner edge on the inner edge of the outline centred on
     * left, and the horizontal arm starts at left-9.5 so the two arms fill the outer corner
     * square.
     */
    private void drawCorners(@NonNull Canvas canvas, Rect frame) {
        float left = frame.left;
        float top = frame.top;
        float right = frame.right;
        float bottom = frame.bottom;
        float halfGrid = gridStrokeWidth / 2f;
        float shift = (cornerStrokeWidth - gridStrokeWidth) / 2;
        // how far each corner arm reaches past the frame edge
        float extend = cornerStrokeWidth - halfGrid;
        canvas.drawLine(left - shift, top - extend, left - shift, top + cornerArmLength, cornerPaint);
        canvas.drawLine(left - extend, top - shift, left + cornerArmLength, top - shift, cornerPaint);
        // Right corners mirror the left ones: the shift goes outward to the right and the
        // horizontal arm runs leftward from right+extend.
        canvas.drawLine(right + shift, top - extend, right + shift, top + cornerArmLength, cornerPaint);
        canvas.drawLine(right + extend, top - shift, right - cornerArmLength, top - shift, cornerPaint);

        canvas.drawLine(left - shift, bottom + extend, left - shift, bottom - cornerArmLength, cornerPaint);
        canvas.drawLine(left - extend, bottom + shift, left + cornerArmLength, bottom + shift, cornerPaint);
        canvas.drawLine(right + shift, bottom + extend, right + shift, bottom - cornerArmLength, cornerPaint);
        canvas.drawLine(right + extend, bottom + shift, right - cornerArmLength, bottom + shift, cornerPaint);
    }

    private void initPaints() {
        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        // dpToPx rounds to whole pixels, so at density 3 the 1dp outline and grid are 3px and the
        // 3.5dp corner stroke is 11px.
        outlinePaint.setStrokeWidth(dpToPx(context, 1f));
        outlinePaint.setColor(Color.parseColor("#FFFFFF")); // 边框颜色

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dpToPx(context, 1f));
        gridPaint.setColor(Color.parseColor("#FFFFFF")); // 网格线颜色

        cornerPaint = new Paint();
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(dpToPx(context, 3.5f)); // 角标线宽
        cornerPaint.setColor(Color.WHITE); // 角标颜色
        cornerSize = dpToPx(context, 24f); // 四个角的边长

        // Taken from outlinePaint; drawCorners uses it as the width of the frame outline.
        gridStrokeWidth = outlinePaint.getStrokeWidth();
        cornerStrokeWidth = cornerPaint.getStrokeWidth();

        float visibleLength = 25;
        // Arm length measured inward from the frame corner, e.g. 75px at density 3.
        cornerArmLength = dpToPx(context, visibleLength);
    }

    /**
     * 获取裁剪框的绘制的矩形
     */
    public Rect getClipRect() {
        // Centres a frame 2*clipHalfWidth wide and 2*(clipHalfWidth/3*4) tall in the view with
        // integer division: clipHalfWidth 490 gives a half-height of 163*4 = 652, so the frame is
        // 980 by 1304. Horizontally it lines up with the hole drawn in onDraw when the view is as
        // wide as the screen.
        Rect rect = new Rect();

        rect.left = this.getWidth() / 2 - clipHalfWidth;
        rect.right = this.getWidth() / 2 + clipHalfWidth;
        rect.top = this.getHeight() / 2 - clipHalfWidth / 3 * 4;
        rect.bottom = this.getHeight() / 2 + clipHalfWidth / 3 * 4;

        return rect;
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE); // 裁剪框颜色
        // clipBorderWidth is still 0 here; setClipBorderWidth can only change it after
        // construction.
        borderPaint.setStrokeWidth(clipBorderWidth);
        borderPaint.setAntiAlias(true);

        // DST_OUT clears destination pixels wherever the source is drawn, so shapes drawn with
        // maskPaint cut transparent holes in the dark fill.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);// 时图形混合模式

        this.context = context;
        // initPaints converts dp through this.context, so the field must be set first.
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i(TAG, "onDraw: clipType =" + clipType);
        // Drawing into an offscreen layer makes DST_OUT erase only this dark fill, not what is
        // beneath the view; restore then composites the layer, hole included.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // 绘制成半透明图层
        canvas.drawColor(Color.parseColor("#a8000000"));
        // Only maskPaint gets the xfermode, so borders, outline, grid and corners paint normally
        // over the layer.
        maskPaint.setXfermode(xfermode);

        if (clipType == ClipType.CIRCLE) {
            // The mask circle erases the hole, then the same circle is stroked with borderPaint on
            // top of it.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, clipHalfWidth, maskPaint);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, clipHalfWidth, borderPaint);
        } else if (clipType == ClipType.RECTANGLE) {
            canvas.drawRect(mHorizontalPadding, getHeight() / 2 - clipHeight / 2, getWidth() - mHorizontalPadding, getHeight() / 2 + clipHeight / 2, maskPaint);
            canvas.drawRect(mHorizontalPadding, getHeight() / 2 - clipHeight / 2, getWidth() - mHorizontalPadding, getHeight() / 2 + clipHeight / 2, borderPaint);
        } else if (clipType == ClipType.PALACE) {
            // The palace hole spans clipHeight/3*2 above and below the centre; for clipHeight 980
            // that is 326*2 = 652, the same half-height getClipRect gives for clipHalfWidth 490.
            // No borderPaint is used here; the frame comes from the three helpers.
            canvas.drawRect(mHorizontalPadding, getHeight() / 2 - clipHeight / 3 * 2, getWidth() - mHorizontalPadding, getHeight() / 2 + clipHeight / 3 * 2, maskPaint);
            Rect mFrameRect = getClipRect();
            drawOutline(canvas, mFrameRect);
            drawGridLines(canvas, mFrameRect);
            drawCorners(canvas, mFrameRect);
        }

        canvas.restore();
    }

    /**
     * Draws two horizontal dashed lines inset from the top and bottom of frame by a quarter of its
     * width, not its height; a 980px wide frame puts them 245px inside each edge. Dash lengths are
     * raw pixels, 15 on and 15 off with phase 1, and the effect stays set on gridPaint after the
     * call.
     */
    private void drawGridLines(@NonNull Canvas canvas, Rect frame) {
        float left = frame.left;
        float top = frame.top;
        float right = frame.right;
        float bottom = frame.bottom;
        float visibleLength = 15;
        float invisibleLength = 15;
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{visibleLength, invisibleLength, visibleLength, invisibleLength}, 1);
        gridPaint.setPathEffect(dashPathEffect);
        float height = (right - left) / 4;
        Path topLine = new Path();
        topLine.moveTo(left, top + height);
        topLine.lineTo(right, top + height);

        Path bottomLine = new Path();
        bottomLine.moveTo(left, bottom - height);
        bottomLine.lineTo(right, bottom - height);

        canvas.drawPath(topLine, gridPaint);
        canvas.drawPath(bottomLine, gridPaint);


    }

    /**
     * The stroke is centred on the frame edge, half inside and half outside.
     */
    private void drawOutline(@NonNull Canvas canvas, Rect frame) {
        float left = frame.left;
        float top = frame.top;
        float right = frame.right;
        float bottom = frame.bottom;
        canvas.drawRect(left, top, right, bottom, outlinePaint);
    }

    /**
     * 设置边框宽度
     */
    public void setClipBorderWidth(int clipBorderWidth) {
        // Updates the paint as well as the field, since the constructor already applied the old
        // width, then redraws.
        this.clipBorderWidth = clipBorderWidth;
        borderPaint.setStrokeWidth(clipBorderWidth);
        invalidate();
    }

    /**
     * 设置裁剪类型
     *
     * @param clipType 1 圆形  2 矩形
     */
    public void setClipType(int clipType) {
        // Values 1 to 3 map to their ClipType; anything else falls back to PALACE.
        switch (clipType) {
            case TYPE_CIRCLE:
                setClipType(ClipType.CIRCLE);
                break;
            case TYPE_RECTANGLE:
                setClipType(ClipType.RECTANGLE);
                break;
            case TYPE_PALACE:
                setClipType(ClipType.PALACE);
                break;
            default:
                setClipType(ClipType.PALACE);
                break;
        }
    }

    /**
     * Does not call invalidate, so the new shape appears on the next redraw.
     */
    public void setClipType(ClipType type) {
        this.clipType = type;
    }

    /**
     * 设置水平方向的padding
     *
     * @param horizontalPadding 水平方向padding
     */
    public void setmHorizontalPadding(float horizontalPadding) {
        // Derives the hole size from the display width: a 1080px screen with padding 50 gives
        // clipWidth 980, clipHalfWidth 490 and clipHeight 980. The cast truncates fractional
        // results, and a padding over half the screen width gives negative sizes.
        mHorizontalPadding = horizontalPadding;
        int screenWidth = getScreenWidth(this.getContext());
        int clipWidth = (int) (screenWidth - horizontalPadding * 2);
        clipHalfWidth = clipWidth / 2;
        clipHeight = clipHalfWidth * 2;
    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel by adding 0.5 before
     * truncating, e.g. 1dp at density 2.75 is (int) 3.25 = 3.
     */
    public static int dpToPx(@Nullable Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public enum ClipType {
        CIRCLE(TYPE_CIRCLE),
        RECTANGLE(TYPE_RECTANGLE),
        PALACE(TYPE_PALACE);

        private int value;

        ClipType(int value) {
        }
    }
}
