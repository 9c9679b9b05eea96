/*
 * Layout that bursts gold coin images from a start point toward an end point. spawnCoins adds a
 * random number of ImageViews at the start point and gives each one a ValueAnimator along a curve
 * with random control points. It plays all of these together in one AnimatorSet. Each coin moves,
 * fades and removes itself from the layout when its animator ends or is cancelled. The x weighting
 * of each curve cycles through the fractions array via curveIndex, which persists across bursts.
 * activePoints records each burst's start point, and the point is dropped by x value when that
 * burst's set ends or is cancelled.
 */
package com.quararen.gift.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.quararen.gift.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 金币View
 */
public class Gif500CoinView extends RelativeLayout {

    public static final int DEFAULT_SPREAD = 350;
    public static final int DEFAULT_RANDOM_COUNT = 45;

    public static final int DEFAULT_COUNT = 45;
    /**
     * Coins per burst are baseCount plus a random value in [0, randomCount), truncated. With both
     * set to 45, a burst has 45 to 89 coins.
     */
    public int baseCount = DEFAULT_COUNT;
    public int randomCount = DEFAULT_RANDOM_COUNT;

    /**
     * Index into fractions for the next coin. It wraps to 0 after the last entry and is never
     * reset between bursts.
     */
    int curveIndex;
    /**
     * Each entry becomes the tension of one coin's evaluator and weights how strongly x is pulled
     * toward the control points. Negative entries flip that pull.
     */
    public float[] fractions = new float[]{0.2f, 0.6f, 1.f, -0.4f, -0.2f, 1.8f, 2.2f, 1.4f, 2.0f};

    private List<PointF> activePoints = new ArrayList<>();

    public Gif500CoinView(Context context) {
        super(context);
    }

    /**
     * 随机生产内部点
     */
    private PointF randomPoint(PointF start, PointF end) {
        PointF pointf = new PointF();
        // Picks x between end.x and the measured width, and y between start.y and the measured
        // height. The view must already be measured for these ranges to mean anything.
        pointf.x = (float) (Math.random() * (getMeasuredWidth() - end.x) + end.x);
        pointf.y = (float) (Math.random() * (getMeasuredHeight() - start.y) + start.y);
        return pointf;
    }

    public void spawnCoins(PointF start, PointF end, Animator.AnimatorListener listener) {
        activePoints.add(start);
        // Math.random() is in [0, 1), so the cast truncates. With 45 and 45, a random value of
        // 0.99 gives (int) 89.55 = 89 coins.
        int count = (int) (baseCount + Math.random() * randomCount);
        final AnimatorSet animatorSet = new AnimatorSet();
        final Collection<Animator> animators = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int startY = (int) start.y;
            int startX = (int) start.x;
            ImageView coinImageView = new ImageView(getContext());
            coinImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gift_exchange_icon_gold));

            this.addView(coinImageView);
            // The coin is placed before its animator is built because createBezierAnimator reads
            // getX and getY as the first point of the path.
            coinImageView.setX(startX);
            coinImageView.setY(startY);
            ValueAnimator bezierAnimator = createBezierAnimator(coinImageView, start, end, fractions[curveIndex]);
            animators.add(bezierAnimator);
            // With nine fractions, index 8 is followed by index 0. A burst of 50 coins that starts
            // at index 0 leaves curveIndex at 50 % 9 = 5 for the next burst.
            if (curveIndex < fractions.length - 1) {
                curveIndex++;
            } else {
                curveIndex = 0;
            }
        }

        if (listener != null) {
            animatorSet.addListener(listener);
        }

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Removes every recorded point whose x equals this burst's start x. If two bursts
                // share an x, both entries go when either burst ends.
                for (Iterator<PointF> iterator = activePoints.iterator(); iterator.hasNext(); ) {
                    PointF point = iterator.next();
                    if (point.x == start.x) {
                        iterator.remove();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                for (Iterator<PointF> iterator = activePoints.iterator(); iterator.hasNext(); ) {
                    PointF point = iterator.next();
                    if (point.x == start.x) {
                        iterator.remove();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // All coin animators start at once, each with its own random duration, so the set ends
        // when the longest coin finishes (under 1800 ms).
        animatorSet.playTogether(animators);
        animatorSet.start();

    }

    public Gif500CoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Gif500CoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Moves its target to each evaluated point and fades it as the fraction grows.
     */
    private static class BezierListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public BezierListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            //实时获取贝塞尔封装好的坐标点
            PointF pointF = (PointF) animation.getAnimatedValue();
            //直接调用特效的这两个方法，在屏幕上绘制贝塞尔曲线轨迹
            target.setX(pointF.x);
            target.setY(pointF.y);
            // The alpha is 1.5 minus the fraction. It is above 1 until the fraction reaches 0.5,
            // and it ends at 0.5 when the animation finishes.
            target.setAlpha(1.5f - animation.getAnimatedFraction());

        }
    }

    /**
     * Cubic Bézier evaluator. y uses the usual weight of 3 on both control points, while x uses
     * the tension in place of 3, so a tension of 3 gives a true cubic in x as well.
     */
    static
    public class BezierEvaluator implements TypeEvaluator<PointF> {

        private PointF control1;
        private PointF control2;
        private float tension;

        public BezierEvaluator(PointF control1, PointF control2, float tension) {
            this.control1 = control1;
            this.control2 = control2;
            this.tension = tension;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            float oneMinusT = 1 - fraction;
            PointF resultPointF = new PointF();
            // At fraction 0.5 with tension 0.2, x = 0.125·start + 0.025·c1 + 0.025·c2 + 0.125·end.
            // Here the weights sum to 0.3 instead of 1.
            resultPointF.x = oneMinusT * oneMinusT * oneMinusT * startValue.x +

                    (tension) * oneMinusT * oneMinusT * fraction * control1.x +

                    (tension) * oneMinusT * fraction * fraction * control2.x +

                    fraction * fraction * fraction * endValue.x;

            resultPointF.y = oneMinusT * oneMinusT * oneMinusT * startValue.y +

                    3 * oneMinusT * oneMinusT * fraction * control1.y +

                    3 * oneMinusT * fraction * fraction * control2.y +

                    fraction * fraction * fraction * endValue.y;

            return resultPointF;

        }
    }

    /**
     * @param target    金币View
     * @param startEnd  起点坐标
     * @param startEnd2 终点坐标
     * @param tension   曲线参数
     * @return
     */
    private ValueAnimator createBezierAnimator(View target, PointF startEnd, PointF startEnd2, float tension) {
        // Each coin gets its own random pair of control points: one from randomControlPoint and
        // one from randomPoint. No two coins share a path.
        PointF control1 = randomControlPoint(startEnd, startEnd2);
        PointF control2 = randomPoint(startEnd, startEnd2);


        BezierEvaluator bezierEvaluator = new BezierEvaluator(control1, control2, tension);

        // The path runs from the coin's current position to the end point. The start argument
        // itself is used only to derive the control points.
        ValueAnimator anim = ValueAnimator.ofObject(bezierEvaluator, new PointF(target.getX(), target.getY()), startEnd2);

        //这里我们监听更新的方法
        anim.addUpdateListener(new BezierListener(target));
        anim.setTarget(target);


        // Each coin's duration is random, from 1000 ms up to just under 1800 ms.
        anim.setDuration((long) (1000 + Math.random() * 800));

        //监听动画开始结束
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Ending and cancelling both hide the coin and detach it from its parent, so
                // finished coins do not pile up in this layout.
                target.setVisibility(View.GONE);
                if (target.getParent() != null) {
                    ((ViewGroup) target.getParent()).removeView(target);
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                target.setVisibility(View.GONE);
                if (target.getParent() != null) {
                    ((ViewGroup) target.getParent()).removeView(target);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return anim;
    }

    /**
     * 随机生产控制点A
     */
    private PointF randomControlPoint(PointF start, PointF end) {
        PointF pointf = new PointF();
        // x is random in [0, end.x). y is r1·start.y − 200 − r2·200, so it is never more than
        // start.y − 200 and can be as low as −400.
        pointf.x = (float) (Math.random() * end.x * 1);
        pointf.y = (float) (Math.random() * start.y - 200 - Math.random() * 200);
        return pointf;
    }
}
