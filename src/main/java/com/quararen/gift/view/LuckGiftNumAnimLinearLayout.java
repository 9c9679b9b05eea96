/*
 * Shows a number as a row of up to nine digit views. The digits are either set outright or
 * animated one by one, with a brief scale pulse of the whole row. updateCount is the entry point:
 * it compares the new count with currentNumber, picks the mode, shows as many children as the
 * number has digits, then hands each digit to its child. resetAll and clearAll reset the children
 * and zero currentNumber, so the next update is measured from 0.
 */
package com.quararen.gift.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quararen.base.been.LuckGiftNumbBean;

public class LuckGiftNumAnimLinearLayout extends LinearLayout implements Animator.AnimatorListener {

    Handler handler = new Handler();
    Context context;
    private AnimatorSet runningSet;
    /**
     * Template pulse that scales this layout from 1.8x to 0.8x to 1x over 200 ms. Each
     * animateDigits runs a clone, so a new pulse can cancel the old one without changing the
     * template.
     */
    private AnimatorSet scaleSet;

    /**
     * The last count passed to updateCount, used only to size the next jump.
     */
    private volatile int currentNumber;


    public LuckGiftNumAnimLinearLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        scaleSet = new AnimatorSet();

        ObjectAnimator scaleXAnimator = new ObjectAnimator();
        scaleXAnimator.setPropertyName("scaleX");
        scaleXAnimator.setFloatValues(1.8f, 0.8f, 1);

        ObjectAnimator scaleYAnimator = new ObjectAnimator();
        scaleYAnimator.setPropertyName("scaleY");
        scaleYAnimator.setFloatValues(1.8f, 0.8f, 1);

        scaleSet.playTogether(scaleXAnimator, scaleYAnimator);
        scaleSet.setDuration(200);
        scaleSet.setTarget(this);

        // Nine children, at indexes 0 to 8, cap the display at nine digits.
        for (int i = 0; i <= 8; i++) {
            LuckGiftNumAnimView child = new LuckGiftNumAnimView(context);
            this.addView(child);
            child.setVisibility(View.GONE);
        }
    }

    /**
     * Piece i of the split holds the digit for child i - 1. For 12, child 0 gets 1 and child 1
     * gets 2.
     */
    private void setDigits(LuckGiftNumbBean model) {
        int count = model.getCount();
        String cStr = String.valueOf(count);
        String[] tempModels = (" " + cStr).split(""); // slot 0 stands for the empty string split("") led with before Java 8

        for (int i = 1; i < tempModels.length; i++) {
            String j = tempModels[i];
            if (!j.isEmpty()) {
                LuckGiftNumAnimView numAnimView = (LuckGiftNumAnimView) getChildAt(i - 1);
                numAnimView.setNumber(Integer.valueOf(j));
            }
        }
    }

    /**
     * The banner calls this on exit and on reset. The next count then starts from 0, so a first
     * gift of 9 or more gets its digits set without animation.
     */
    public void resetAll() {
        for (int i = 0; i < this.getChildCount(); i++) {
            LuckGiftNumAnimView numAnimView = (LuckGiftNumAnimView) getChildAt(i);
            numAnimView.reset();
        }
        this.currentNumber = 0;
    }

    public LuckGiftNumAnimLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * For 305 the split gives four pieces, so three children are shown and the other six are
     * hidden. The index guard skips any digit past the ninth child.
     */
    private void updateVisibleDigits(int count) {
        String cStr = String.valueOf(count);
        String[] tempModels = (" " + cStr).split(""); // slot 0 stands for the empty string split("") led with before Java 8
        int visibleCount = tempModels.length - 1;

        for (int i = 0; i < visibleCount; i++) {
            if (i < getChildCount()){
                LuckGiftNumAnimView childAt = (LuckGiftNumAnimView) getChildAt(i);
                childAt.setVisibility(View.VISIBLE);
            }

        }

        for (int i = visibleCount; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }

    public LuckGiftNumAnimLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void animateDigits(LuckGiftNumbBean model) {
        int count = model.getCount();
        String cStr = String.valueOf(count);
        String[] tempModels = (" " + cStr).split(""); // slot 0 stands for the empty string split("") led with before Java 8

        for (int i = 1; i < tempModels.length; i++) {
            String j = tempModels[i];
            if (!j.isEmpty()) {
                LuckGiftNumAnimView numAnimView = (LuckGiftNumAnimView) getChildAt(i - 1);
                numAnimView.animateNumber(Integer.valueOf(j));
            }
        }

        // Cancelling the previous pulse first keeps two clones from scaling the layout at the same
        // time.
        if (runningSet != null) {
            runningSet.cancel();
        }

        runningSet = scaleSet.clone();
        runningSet.addListener(this);
        runningSet.start();
    }

    public void updateCount(int count) {

        // jumps of 9 or more set the digits directly instead of animating them
        int type;
        // From 3 to 5 the difference is 2, so the digits animate; from 0 to 12 it is 12, so they
        // are set. A drop gives a negative difference and also animates.
        int diff = count - currentNumber;
        if (diff >= 9) {
            type = 1;
        } else {
            type = 0;
        }

        displayNumber(new LuckGiftNumbBean(count, type));
        currentNumber = count;

    }

    /**
     * Like resetAll, but it also calls clear on each child.
     */
    public void clearAll() {
        for (int i = 0; i < this.getChildCount(); i++) {
            LuckGiftNumAnimView numAnimView = (LuckGiftNumAnimView) getChildAt(i);
            numAnimView.reset();
            numAnimView.clear();
        }
        this.currentNumber = 0;
    }

    private void displayNumber(LuckGiftNumbBean model) {
        // Visibility is updated first, so every child that gets a digit is already shown.
        updateVisibleDigits(model.getCount());
        if (model.getType() == 1) {
            setDigits(model);
        } else {
            animateDigits(model);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
