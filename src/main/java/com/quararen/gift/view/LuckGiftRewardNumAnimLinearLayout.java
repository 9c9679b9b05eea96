/*
 * Shows a lucky-gift reward count as a row of digit images that pops in with a scale effect. The
 * constructors build nine hidden ImageView slots and one template AnimatorSet. showNumber passes
 * the value through display. display first makes visible as many leading slots as the value has
 * decimal digits and hides the rest. updateNumber then sets each slot's drawable and starts a
 * fresh copy of the template animation on the whole row. currentNumber holds the value last passed
 * to showNumber, and reset and clear set it back to zero.
 */
package com.quararen.gift.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quararen.base.been.LuckGiftNumbBean;
import com.quararen.gift.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/*
幸运礼物中奖数字-缩放动画
 */
public class LuckGiftRewardNumAnimLinearLayout extends LinearLayout implements Animator.AnimatorListener {


    /**
     * Drawable for each digit, indexed by the digit's value; parseInt of a single character from 0
     * to 9 picks an index from 0 to 9.
     */
    private int[] digitDrawables = new int[]{
            R.drawable.gift_icon_anim_reward_luck_0,
            R.drawable.gift_icon_anim_reward_luck_1,
            R.drawable.gift_icon_anim_reward_luck_2,
            R.drawable.gift_icon_anim_reward_luck_3,
            R.drawable.gift_icon_anim_reward_luck_4,
            R.drawable.gift_icon_anim_reward_luck_5,
            R.drawable.gift_icon_anim_reward_luck_6,
            R.drawable.gift_icon_anim_reward_luck_7,
            R.drawable.gift_icon_anim_reward_luck_8,
            R.drawable.gift_icon_anim_reward_luck_9,
            R.drawable.gift_icon_anim_reward_luck_0};

    /**
     * The copy that is currently playing, kept so that the next number can cancel it before its
     * own copy starts.
     */
    private AnimatorSet runningAnimator;
    /**
     * Template only: it is never started itself, but is cloned each time a number is shown, so
     * every run begins from a fresh animator.
     */
    private AnimatorSet scaleAnimator;

    //表示当前显示的数字
    private volatile int currentNumber;
    Context context;

    public LuckGiftRewardNumAnimLinearLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        //初始化缩放动画
        scaleAnimator = new AnimatorSet();
        // Created without a target; the target comes from setTarget on the set below, and clone
        // carries it into each copy.
        final ObjectAnimator animatorX = new ObjectAnimator();
        animatorX.setPropertyName("scaleX");
        // The row grows to 1.8x, dips to 0.8x and settles at normal size, over the 500 ms set on
        // the whole set.
        animatorX.setFloatValues(1.8F, 0.8F, 1);
        final ObjectAnimator animatorY = new ObjectAnimator();
        animatorY.setPropertyName("scaleY");
        animatorY.setFloatValues(1.8F, 0.8F, 1);
        scaleAnimator.playTogether(animatorX, animatorY);
        scaleAnimator.setDuration(500);
        scaleAnimator.setTarget(this);

        //添加数字图片占位视图
        for (int i = 0; i <= 8; i++) {
            // Nine slots of 14 by 16 dp, converted to pixels. They start GONE, so the row takes no
            // space until showDigits reveals some of them.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                   DensityUtil.dp2px(14f), DensityUtil.dp2px(16f));
            ImageView digit = new ImageView(context);
            digit.setLayoutParams(lp);
            addView(digit);
            digit.setVisibility(GONE);
        }
    }

    public LuckGiftRewardNumAnimLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LuckGiftRewardNumAnimLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public void reset() {
        currentNumber = 0;
    }


    private void updateNumber(LuckGiftNumbBean numberData) {
        // Splitting on the empty pattern yields the count's decimal digits as one-character
        // strings.
        String[] str = String.valueOf(numberData.getCount()).split("");

        // Each non-empty element goes to the next child in order; any empty element (such as a
        // leading one on older runtimes) is skipped. E.g. 305 fills children 0, 1, 2 with 3, 0, 5.
        int slot = 0;
        for (int i = 0; i < str.length; i++) {
            String digitStr = str[i];
            if (digitStr.isEmpty()) {
                continue;
            }
            ((ImageView) getChildAt(slot++)).setImageResource(digitDrawables[Integer.parseInt(digitStr)]);
        }


        // Cancelling the previous copy before the new one starts stops two scale runs from driving
        // this view's scaleX and scaleY at the same time.
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
        runningAnimator = scaleAnimator.clone();
        runningAnimator.addListener(this);
        runningAnimator.start();

    }

    private void showDigits(int digitCount) {
        // The parameter is the value itself, not a digit count: 305 gives 3, so children 0 to 2
        // become visible and children 3 to 8 become GONE.
        int digitCountAll = String.valueOf(digitCount).length();   // 数字的位数
        for (int i = 0; i < digitCountAll; i++) {
            // The guard keeps the index within the children that init created.
            if (i < getChildCount())
                ((ImageView) getChildAt(i)).setVisibility(VISIBLE);
        }
        for (int i = digitCountAll; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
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

    /**
     * Public entry point. For example, showNumber(12) makes two slots visible showing 1 and 2,
     * replays the scale, and then records 12 as currentNumber.
     */
    public void showNumber(int num) {
        // The bean's second argument is 0; only getCount is read on this path.
        display(new LuckGiftNumbBean(num, 0));
        this.currentNumber = num;
    }

    /**
     * 重置当前数字
     */
    public void clear() {
        currentNumber = 0;
    }

    /**
     * Visibility is set before the drawables and the animation, so the scale runs on a row already
     * sized to the new number of digits.
     */
    private void display(LuckGiftNumbBean numberData) {
        showDigits(numberData.getCount());
        updateNumber(numberData);
    }
}
