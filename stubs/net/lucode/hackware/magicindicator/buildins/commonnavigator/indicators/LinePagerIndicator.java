/* Stand-in for MagicIndicator (not served): a rounded line under the selected title that slides
 * with the pager; as wide as the title, or lineWidth wide in MODE_EXACTLY. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private List<Integer> colors;
    private int[] lefts = new int[0];
    private int[] rights = new int[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onTitleBounds(int[] lefts, int[] rights) {
        this.lefts = lefts;
        this.rights = rights;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        if (position < 0 || position >= lefts.length) return;
        int next = Math.min(position + 1, lefts.length - 1);
        float fromLeft = lineLeft(position), toLeft = lineLeft(next);
        float fromRight = lineRight(position), toRight = lineRight(next);
        float bottom = getHeight() - getPaddingBottom() - yOffset;
        line.set(fromLeft + (toLeft - fromLeft) * positionOffset, bottom - lineHeight,
                fromRight + (toRight - fromRight) * positionOffset, bottom);
        if (colors != null && !colors.isEmpty()) {
            int from = colors.get(position % colors.size());
            int to = colors.get(next % colors.size());
            paint.setColor((Integer) new ArgbEvaluator().evaluate(positionOffset, from, to));
        }
        invalidate();
    }

    private float lineLeft(int i) {
        if (mode == MODE_EXACTLY) return (lefts[i] + rights[i]) / 2f - lineWidth / 2f;
        return lefts[i];
    }

    private float lineRight(int i) {
        if (mode == MODE_EXACTLY) return (lefts[i] + rights[i]) / 2f + lineWidth / 2f;
        return rights[i];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    public int getMode() { return mode; }

    /**
     * Any value is stored here and every mode but MODE_EXACTLY draws edge to edge;
     * MagicIndicator's LinePagerIndicator throws IllegalArgumentException for a mode it does not
     * support.
     */
    public void setMode(int mode) { this.mode = mode; }

    public float getLineHeight() { return lineHeight; }

    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }

    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }

    public float getRoundRadius() { return roundRadius; }

    public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; }

    public float getYOffset() { return yOffset; }

    public void setYOffset(float yOffset) { this.yOffset = yOffset; }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        paint.setColor(colors.length > 0 ? colors[0] : 0);
    }
}
