/*
 * Shows a tap button with a pulsing countdown number. Only the two-argument constructor inflates
 * the layout and builds the animators; the one-argument form leaves every view and animator field
 * null. A tap on the icon pulses the icon and its background, spawns an expanding ring that fades
 * out and then notifies OnDoubleHitListener. setTime updates the number on the main thread and
 * calls releaseRes when the time reaches exactly zero, which stops all animation and hides the
 * view.
 */
package com.calrovel.live.room.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quararen.ut.MainThreadHelper;
import com.calrovel.live.R;
import com.calrovel.live.utils.ScreenUtils;

public class DoubleHitView extends FrameLayout {
    private ImageView ivBg1;                        // 引导图标
    private ImageView ivBg2;                        // 外背景
    private RelativeLayout rlBg3;                   // 出现动画View的父布局
    private TextView tvTime;                        // 倒计时

    /**
     * animatorSet1 is the 200 ms tap pulse, restarted on each tap. animatorSet3 is the endless
     * countdown pulse, started once in the constructor.
     */
    private AnimatorSet animatorSet1, animatorSet3; // 缩放动画

    private OnDoubleHitListener onDoubleHitListener;

    public void setOnDoubleHitListener(OnDoubleHitListener onDoubleHitListener) {
        this.onDoubleHitListener = onDoubleHitListener;
    }

    // 点击事件
    public interface OnDoubleHitListener {
        void doubleHit();
    }

    public DoubleHitView(@NonNull Context context) {
        super(context);
    }

    public DoubleHitView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        final View view = View.inflate(getContext(), R.layout.double_hit_view, null);
        addView(view);
        ivBg1 = view.findViewById(R.id.ivBg1);
        ivBg2 = view.findViewById(R.id.ivBg2);
        rlBg3 = view.findViewById(R.id.rlBg3);
        tvTime = view.findViewById(R.id.tvTime);
        // 设置字体
        tvTime.setTypeface(Typeface.createFromAsset(context.getAssets(), "DINCond-Bold.otf"));

        // Each pair scales both axes together: the icon goes 1 to 1.3 to 1 and the background goes
        // 1 to 1.1 to 1, over 200 ms.
        ObjectAnimator imageViewAnimator1X = ObjectAnimator.ofFloat(ivBg1, "scaleY", 1F, 1.3F, 1F).setDuration(200);
        ObjectAnimator imageViewAnimator1Y = ObjectAnimator.ofFloat(ivBg1, "scaleX", 1F, 1.3F, 1F).setDuration(200);
        ObjectAnimator imageViewAnimator2X = ObjectAnimator.ofFloat(ivBg2, "scaleY", 1F, 1.1F, 1F).setDuration(200);
        ObjectAnimator imageViewAnimator2Y = ObjectAnimator.ofFloat(ivBg2, "scaleX", 1F, 1.1F, 1F).setDuration(200);
        animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(imageViewAnimator1X, imageViewAnimator1Y, imageViewAnimator2X, imageViewAnimator2Y);

        // Repeats forever at 1000 ms per cycle; only releaseRes cancels it, and nothing here
        // restarts it.
        ObjectAnimator imageViewAnimator3X = ObjectAnimator.ofFloat(tvTime, "scaleY", 1F, 1.3F, 1F).setDuration(1000);
        ObjectAnimator imageViewAnimator3Y = ObjectAnimator.ofFloat(tvTime, "scaleX", 1F, 1.3F, 1F).setDuration(1000);
        imageViewAnimator3X.setRepeatCount(ValueAnimator.INFINITE);
        imageViewAnimator3Y.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet3 = new AnimatorSet();
        animatorSet3.playTogether(imageViewAnimator3X, imageViewAnimator3Y);
        animatorSet3.start();

        // The pulse and ring are started before the listener runs, so the visual feedback does not
        // wait on the callback.
        ivBg1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animatorSet1.start();
                playView2();
                if (onDoubleHitListener != null) {
                    onDoubleHitListener.doubleHit();
                }
            }
        });
    }

    /**
     * 播放圆点放大消失动画
     */
    private void playView2() {
        // Each tap appends a new 86 dp ring aligned to the bottom end of rlBg3, scales it from 1
        // to 1.8 and fades it to 0 over 500 ms. Because every ring lasts the same time, rings
        // finish in the order they were added, and removing child 0 drops the oldest.
        final ImageView view2 = new ImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(getContext(), 86), ScreenUtils.dip2px(getContext(), 86));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        view2.setLayoutParams(layoutParams);
        view2.setBackgroundResource(R.drawable.double_hit_img_5);
        rlBg3.addView(view2);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view2, "scaleY", 1F, 1.8F).setDuration(500);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view2, "scaleX", 1F, 1.8F).setDuration(500);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view2, "alpha", 1F, 0.8F, 0.5F, 0.0F).setDuration(500);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(scaleYAnimator, scaleXAnimator, alphaAnimator);
        animatorSet1.start();
        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // releaseRes may already have emptied rlBg3 before a ring's animation ends, so the
                // container is checked before removing.
                if (rlBg3 != null && rlBg3.getChildAt(0) != null) {
                    rlBg3.removeViewAt(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 停止动画并隐藏
     */
    public void releaseRes() {
        // Removes any rings still animating and cancels both animator sets before setting the view
        // to GONE.
        rlBg3.removeAllViews();
        animatorSet1.cancel();
        animatorSet3.cancel();
        ivBg1.clearAnimation();
        ivBg2.clearAnimation();
        tvTime.clearAnimation();
        setVisibility(GONE);
    }

    /**
     * time is read in hundredths: 150 or less shows "0", 4850 or more shows "50", and anything
     * between is divided by 100 and rounded half-up. For example, 2349 shows "23" and 2350 shows
     * "24". A negative time shows "0" but does not release, because release needs exactly 0.
     */
    public void setTime(final float time) {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 倒计时逻辑处理
                if (time <= 150) {
                    tvTime.setText("0");
                } else if (time >= 4850) {
                    tvTime.setText("50");
                } else {
                    tvTime.setText(String.format("%.0f", time / 100));
                }
                if (time == 0) {
                    releaseRes();
                }
            }
        });
    }


}
