/*
 * Draws a circular progress ring over an ImageButton: a full background circle in backPaint and an
 * arc in progressPaint whose sweep is progress out of maxProgress. Paint styles, colors, widths,
 * the optional gradient and the starting progress come from styled attributes in the constructor.
 * onMeasure computes the square bounds and builds any gradient shader, and onDraw relies on those
 * bounds. Setters change the paints or progress and invalidate, while animateProgress drives
 * progress through a ValueAnimator.
 */
package com.quararen.base.weigdt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quararen.base.R;

/**
 * @Description 说明： 自定义view
 */
public class CircularProgressButton extends ImageButton {

    private Paint progressPaint;
    private int progress;
    private int[] gradientColors;
    private RectF bounds;
    private Paint backPaint;
    /**
     * Denominator of the sweep in onDraw; it defaults to 15 and must not be 0.
     */
    private int maxProgress = 15;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public int getProgress() {
        return progress;
    }

    public CircularProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //TypedArray，工具类，用来处理android中的自定义attr属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressButton);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);   //只有边缘的圈
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        //抗锯齿
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        //宽带
        backPaint.setStrokeWidth(array.getDimension(R.styleable.CircularProgressButton_backWidth, 10));
        //颜色设置
        backPaint.setColor(array.getColor(R.styleable.CircularProgressButton_backColor, Color.LTGRAY));

        //progress画笔
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeWidth(array.getDimension(R.styleable.CircularProgressButton_progWidth, 10));
        progressPaint.setColor(array.getColor(R.styleable.CircularProgressButton_progColor, Color.BLUE));

        //渐变设置
        int progStartColor = array.getColor(R.styleable.CircularProgressButton_progStartColor, -1);
        int progFirstColor = array.getColor(R.styleable.CircularProgressButton_progFirstColor, -1);
        // -1 is the not-set marker here. The gradient is used only when both colors are given;
        // otherwise progressPaint keeps its solid color.
        if (progStartColor != -1 && progFirstColor != -1) {
            gradientColors = new int[]{progStartColor, progFirstColor};
        } else {
            gradientColors = null;
        }

        //进度设置
        progress = array.getInteger(R.styleable.CircularProgressButton_progress, 0);
        //释放内存
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //首先画一个完整的原型，作为背景
        canvas.drawArc(bounds, 0, 360, false, backPaint);
        //根据进度不同，画出的进度圆弧角度不同
        int degree = progress * 360 / maxProgress;
        // Integer math: progress 5 of 15 gives 5 * 360 / 15 = 120 degrees, and 7 gives 168. Canvas
        // angles run clockwise from three o'clock, so 275 starts the arc just past the top.
        canvas.drawArc(bounds, 275, degree, false, progressPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置画图范围,定位rectf
        //取控件的宽高中最短的，作为画一个类圆的标准，并且要考虑画笔的宽度设置，否则线段会画到控件之外
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int minDiameter = width > height ? height : width;
        // The wider stroke decides the inset, since a stroke is centred on its path and half of it
        // lies outside the circle.
        Paint paint = backPaint.getStrokeWidth() > progressPaint.getStrokeWidth()
                ? backPaint : progressPaint;
        //在园圈宽度中减去画笔宽度，否则圆圈会出现在控件外部.
        minDiameter -= paint.getStrokeWidth();
        //该矩形，圆，园各类的左上角点的x，点
        int leftpadding = (width - minDiameter) / 2 + getPaddingLeft();
        int topPadding = (height - minDiameter) / 2 + getPaddingTop();

        // For example, with content 200 x 160 and a 10 px stroke: the diameter is 160 - 10 = 150,
        // left is (200 - 150) / 2 = 25 and top is (160 - 150) / 2 = 5, plus padding. That leaves 5
        // px, half the stroke, on the tight sides. The -= on an int truncates a fractional stroke
        // width.
        bounds = new RectF(leftpadding, topPadding, leftpadding + minDiameter, topPadding + minDiameter);

        //动态设置着色方案
        if (gradientColors != null && gradientColors.length > 1) {
            // The shader is rebuilt on every measure from gradientColors, so a gradient set before
            // layout, while the measured width is still 0, gets its real extent here. It runs from
            // y 0 to y equal to the measured width and mirrors beyond that.
            LinearGradient linearGradient = new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
            progressPaint.setShader(linearGradient);

        }
    }

    /**
     * 设置背景色
     */
    public void setBackColor(@ColorRes int colorRes) {
        backPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }


    /**
     * 设置背景画笔宽度
     */
    public void setBackWidth(int width) {
        backPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * 设置progress颜色
     */
    public void setProgColor(@ColorRes int colorRes) {
        progressPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        //设置渐变色后瞬间变回纯色
        gradientColors = null;
        progressPaint.setShader(null);
        invalidate();
    }

    /**
     * 设置progress画笔宽度
     */
    public void setProgWidth(int width) {
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * 设置当前的progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressTotal(int total) {
        // Does not invalidate, so the new total shows at the next redraw.
        this.maxProgress = total;
    }


    /**
     * 需要两个颜色（渐变）
     */
    public void setProgColor(@ColorRes int colorStartRes, @ColorRes int colorEndRes) {
        gradientColors = new int[]{
                ContextCompat.getColor(getContext(), colorStartRes),
                ContextCompat.getColor(getContext(), colorEndRes),
        };
        //动态设置着色方案
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, getMeasuredWidth(),gradientColors,
                null, Shader.TileMode.MIRROR);
        progressPaint.setShader(linearGradient);
        invalidate();
    }


    /**
     * 设置渐变色（颜色资源数组）
     */
    public void setProgColor( @ColorRes int[] gradientColors) {
        if (gradientColors == null || gradientColors.length < 2) {
            //至少两种颜色
            return;
        }
        // Resource ids are resolved into color ints in a new array, so the caller's array is left
        // as it was.
        this.gradientColors = new int[gradientColors.length];
        for (int i = 0; i < gradientColors.length; i++) {
            this.gradientColors[i] = ContextCompat.getColor(getContext(), gradientColors[i]);
        }
        //动态设置着色方案
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, getMeasuredWidth(), this.gradientColors,
                null, Shader.TileMode.MIRROR);
        progressPaint.setShader(linearGradient);
        invalidate();

    }


    /**
     * 带动画的过程更新
     */
    public void animateProgress(int mTargetProg, long duration) {
        // A zero or negative duration skips the animator and sets the target at once.
        if (duration <= 0) {
            //动画时间为0,直接设置
            setProgress(mTargetProg);
            return;
        }

        //属性动画返回值
        ValueAnimator valueAnimator = ValueAnimator.ofInt(progress, mTargetProg);
        // The animation starts from the current progress. Each frame writes progress directly,
        // bypassing setProgress, and then redraws.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //根据插值器，获取属性值
                progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        // OvershootInterpolator carries the animated value past mTargetProg before settling on it,
        // so progress briefly exceeds the target.
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
}
