/*
 * Evaluates a quadratic Bézier curve for a property animator. Each fraction t maps to a point that
 * runs from the start value to the end value, bent toward one fixed control point that is derived
 * from the width and height given at construction.
 */
package com.quararen.gift.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    //1、Parameters
    private int width;
    private int height;

    public BezierEvaluator(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        //2、Create the control point
        float oneMinusT = 1 - t;
        PointF controlPointF = new PointF();
        // The control point is 600 px right of the centre and 300 px above it, so width 1080 and
        // height 1920 give (1140, 660).
        controlPointF.set(width / 2 + 600, height / 2 - 300);
        //3、Calculation of all points through which the curve passes
        PointF result = new PointF();
        // At t=0 this returns the start value and at t=1 the end value. In between, the weights
        // (1-t)², 2(1-t)t and t² always sum to 1.
        result.x = oneMinusT * oneMinusT * startValue.x + 2 * oneMinusT * t * controlPointF.x + t * t * endValue.x;
        result.y = oneMinusT * oneMinusT * startValue.y + 2 * oneMinusT * t * controlPointF.y + t * t * endValue.y;
        return result;
    }
}
