/*
 * A tab strip whose children are the tabs. It follows a ViewPager and draws a moving marker under
 * them: a small rounded triangle by default, or one of three rounded bars chosen by
 * indicator_type. setViewPager registers the strip as the page listener, wires tab clicks to the
 * pager and selects tab 0. Page scrolls feed updateScrollOffset, which turns position plus
 * fraction into an x offset and redraws. onSizeChanged must have run first, because it sizes the
 * triangle and fixes the marker's start x.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.quararen.base.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class DeltaIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    // draw with
    private Paint paint;

    /**
     * extraSpace = indicatorHeight - itemHeight;
     */
    private int extraHeight = 5;

    /**
     * Height in pixels of the default triangle; its apex sits this far above the base.
     */
    private int triangleHeight = 20;

    // the size of indicator triangle
    private int indicatorWidth;

    private float indicatorOffset;

    // width of one item
    private int itemWidth;

    private int childCount;

    private Path trianglePath;

    private final int maxIndicatorWidth = 30;

    private ViewPager viewPager;

    // position of indicator on first triangle center
    private int indicatorStartX;

    private final static float widthRatio = (float) (1 / 6.0);

    // current scroll offeset x
    private int scrollOffset;

    /**
     * Read from indicator_type. 1 and 2 draw bars indictorWidth dp wide, 3 draws a fixed 50 by 8
     * px bar, and any other value draws the triangle.
     */
    private int indicatorType;
    private int indicatorColor;
    private boolean scaleEnabled;
    private float indicatorWidthAttr;

    private Context context;

    private int measuredHeight;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DeltaIndicator(final Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        // A background, even a transparent one, makes the LinearLayout run onDraw, which it
        // otherwise skips when it has nothing of its own to draw.
        setBackgroundColor(Color.TRANSPARENT);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeltaIndicator);

        indicatorType = typedArray.getInt(R.styleable.DeltaIndicator_indicator_type, 0);

        indicatorColor = typedArray.getColor(R.styleable.DeltaIndicator_indictorColor,
                Color.parseColor("#FFFFFF"));

        scaleEnabled = typedArray.getBoolean(R.styleable.DeltaIndicator_isScale, false);
        // Defaults to 80. It is treated as dp and converted with dp2px only when bars of type 1
        // and 2 are drawn.
        indicatorWidthAttr = typedArray.getFloat(R.styleable.DeltaIndicator_indictorWidth, 80);

        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(new CornerPathEffect(3));
    }

    /**
     * The base runs along y = 0 from x 0 to indicatorWidth, and the apex points up to y =
     * -triangleHeight. onDraw moves the origin to the bottom edge, so the triangle rises from
     * there.
     */
    private void buildTrianglePath() {
        trianglePath = new Path();
        trianglePath.moveTo(0, 0);
        trianglePath.lineTo(indicatorWidth, 0);
        trianglePath.lineTo(indicatorWidth / 2, -triangleHeight);
        trianglePath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // save and restore keep the translation local to the marker. The children drawn afterwards
        // by dispatchDraw therefore sit in their normal places and on top of the marker.
        canvas.save();
        if (indicatorType == 1) {
            // The origin moves to the marker's current x and one pixel below the bottom edge, so
            // every shape is drawn upward with negative y.
            canvas.translate(indicatorStartX + indicatorOffset, getHeight() + 1);
            canvas.drawRoundRect(new RectF(0, -8, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(indicatorWidthAttr), 0), 20f, 20f, paint);
        } else if (indicatorType == 2) {
            canvas.translate(indicatorStartX + indicatorOffset, getHeight() + 1);
            canvas.drawRoundRect(new RectF(0, -18, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(indicatorWidthAttr), 0), 20f, 15f, paint);
        } else if (indicatorType == 3) {
            canvas.translate(indicatorStartX + indicatorOffset, getHeight() + 1);
            // Unlike types 1 and 2, this bar has a fixed 50 px width, starting 10 px left of the
            // origin.
            canvas.drawRoundRect(new RectF(-10, -8, 40, 0), 20f, 20f, paint);
        }else{
            canvas.translate(indicatorStartX + indicatorOffset, getHeight() + 1);
            canvas.drawPath(trianglePath, paint);
        }
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children present after inflation are counted; onMeasure recounts and divides by this value.
        childCount = getChildCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The strip first measures as a normal LinearLayout. Its height then grows by extraHeight
        // (5 px), and itemWidth becomes one equal share of the width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        int height = measuredHeight + extraHeight;

        childCount = getChildCount();
        // Needs at least one child, since the width is divided by the child count.
        this.itemWidth = measuredWidth / childCount;
        setMeasuredDimension(measuredWidth, height);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateScrollOffset(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Only the tabs' view state changes here; the marker's position comes from onPageScrolled.
        selectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ignore
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // One tab's width (integer division) times one sixth, capped at 30 px. For example, w =
        // 1080 with 4 tabs gives 270 / 6 = 45, so the base becomes 30.
        indicatorWidth = (int) (w / getChildCount() * widthRatio);
        indicatorWidth = Math.min(maxIndicatorWidth, indicatorWidth);

        buildTrianglePath();
        // initial indicator starting x position
        if (indicatorType == 1) {
            // Types 1 and 2 start at a fixed distance from the left: 26 dp and 10 dp.
            indicatorStartX = DensityUtil.dp2px(26);
        } else if (indicatorType == 2) {
            indicatorStartX = DensityUtil.dp2px(10);
        } else if (indicatorType == 3) {
            // Centres the marker under the first tab. With 270 px tabs and a 30 px base, 135 - 15
            // = 120.
            indicatorStartX = (getWidth() / getChildCount()) / 2 - (indicatorWidth / 2);
        } else {
            indicatorStartX = (getWidth() / getChildCount()) / 2 - (indicatorWidth / 2);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // This replaces any single listener already set on the pager. The field must be set before
        // tabs are clicked, because each click listener reads viewPager when it fires.
        viewPager.setOnPageChangeListener(this);
        this.viewPager = viewPager;
        setupClickListeners();
        // Starts with tab 0 selected, whatever the pager's current item is.
        selectItem(0);
    }

    public void setupClickListeners() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
    }

    private void selectItem(int position) {

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == position) {
                // The selected tab grows to 114% only when isScale is on. Every other tab is reset
                // to full size either way.
                if(scaleEnabled){
                    child.setScaleX(1.14f);
                    child.setScaleY(1.14f);
                }
                child.setSelected(true);
            } else {
                child.setScaleX(1f);
                child.setScaleY(1f);
                child.setSelected(false);
            }
        }
    }

    public void updateScrollOffset(int position, float positionOffset) {
        // Page index plus scroll fraction gives fractional tab progress. For example, position 1
        // at offset 0.5 gives v = 1.5, and with 270 px tabs the marker moves 405 px from its
        // start.
        float v = position + positionOffset;
        scrollOffset = (int) (itemWidth * v);
        indicatorOffset = (getWidth() / getChildCount()) * v;
        // Schedules onDraw, which reads the new indicatorOffset.
        invalidate();
    }

}
