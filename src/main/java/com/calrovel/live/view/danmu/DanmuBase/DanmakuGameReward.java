/*
 * Shows one game-reward banner at a time inside this layout. showGameReward picks a layout and
 * builds coloured HTML text from the game type. It then runs a per-banner clone of a shared
 * animator template that slides the banner in, holds it, and slides it out while fading it. If the
 * visible text is wider than 250dp, the text also scrolls left during the hold. When the set ends,
 * removal of the banner and the onDismiss callback are posted to a Handler, and resetAnimations
 * and dismiss tear a banner down early; the context must be an Activity, since both paths cast it
 * to check isDestroyed.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.model.GameDanmakuModel;
import com.calrovel.live.utils.ScreenUtils;

public class DanmakuGameReward<T> extends RelativeLayout {

    /**
     * Set true at the start of showGameReward and false in the set's end callback, so a cancelled
     * set also clears it once the end callback runs.
     */
    public boolean showing = false;

    /**
     * Latest inflated banner; each show replaces it, and an older run's end callback compares its
     * own view against it.
     */
    private View currentView;

    /**
     * Template built once in initAnimators and never started itself; each banner runs a clone of
     * it.
     */
    private AnimatorSet animatorSet;

    private DanmakuActionInter actionListener;

    /**
     * Clone running for the latest banner; resetAnimations cancels it and drops the reference.
     */
    private AnimatorSet currentAnimatorSet;

    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator fadeOutAnimator;

    private int slideInDuration = 1000;
    private int slideOutDuration = 1500;
    /**
     * Timeline of one run: slide-in from 0 to 1000 ms, hold until 1000 + 6500 = 7500 ms, then
     * slide-out and fade until 9000 ms.
     */
    private int startDelay = 6500;
    /**
     * The text scroll gets the hold time, 6500 - 1000 = 5500 ms; it is computed once at field
     * initialisation, so later changes to startDelay do not update it.
     */
    private int scrollDuration = startDelay - slideInDuration;

    public DanmakuGameReward(Context context) {
        super(context);
        initAnimators();
    }

    public DanmakuGameReward(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators();
    }

    public DanmakuGameReward(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators();
    }

    private void initAnimators() {
        // 设置 View 可以显示在屏幕外
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }

        // translationX动画
        slideInAnimator = new ObjectAnimator();
        slideInAnimator.setDuration(slideInDuration);
        slideInAnimator.setPropertyName("translationX");
        // Starts 1300 px right of the resting position and reaches 0 after 1000 ms.
        slideInAnimator.setFloatValues(1300, 0);


        // translationX动画
        slideOutAnimator = new ObjectAnimator();
        slideOutAnimator.setPropertyName("translationX");
        // Moves the banner 3000 px left over 1500 ms while the fade takes alpha from 1 to 0 over
        // the same time.
        slideOutAnimator.setFloatValues(0, -3000);
        slideOutAnimator.setDuration(slideOutDuration);

        // Alpha 渐变动画
        fadeOutAnimator = new ObjectAnimator();
        fadeOutAnimator.setPropertyName("alpha");
        fadeOutAnimator.setFloatValues(1, 0);
        fadeOutAnimator.setDuration(slideOutDuration);

        animatorSet = new AnimatorSet();
        // Slide-out and fade form one step that begins only after slide-in ends; the start delays
        // set below are added on top of that ordering.
        animatorSet.play(slideOutAnimator).with(fadeOutAnimator).after(slideInAnimator);

        // 滑入后停留一段时间，再同时滑出并淡出
        slideOutAnimator.setStartDelay(startDelay);
        fadeOutAnimator.setStartDelay(startDelay);
    }

    /**
     * Cancelling a started set also reaches its onAnimationEnd, so that banner's posted removal
     * and onDismiss still run; removeAllViews clears every child immediately, including views left
     * by earlier runs.
     */
    public void resetAnimations() {
        if (currentAnimatorSet != null) {
            currentAnimatorSet.cancel();
            currentAnimatorSet = null;
        }
        if (currentView != null) {
            currentView.clearAnimation();
        }
        clearAnimation();
        removeAllViews();
    }

    public void setDanAction(DanmakuActionInter action) {
        this.actionListener = action;
    }

    /**
     * Only game types 1, 2 and 3 inflate a layout and set text; each of those layouts must contain
     * tv_content.
     */
    public void showGameReward(GameDanmakuModel danmakuEntity) {

        showing = true;

        CharSequence rewardText = "";

        if (danmakuEntity.getGameType() == 1) {
            currentView = inflate(getContext(), R.layout.item_live_danmu_eggy, null);
            // Html.fromHtml turns the font tags into coloured spans around the nickname, coin
            // amount and prop.
            rewardText = Html.fromHtml("恭喜 <font color='#FFF3E023'>" + danmakuEntity.getNickname() + "</font>" +
                    "从寻宝获得价值 <font color='#FFF3E023'>" + danmakuEntity.getGrab_coin() + "</font> 金币的<font color='#FFF3E023'>" + danmakuEntity.getProp() + "</font>");
        } else if (danmakuEntity.getGameType() == 2) {
            currentView = inflate(getContext(), R.layout.item_live_danmu_bee, null);
            rewardText = Html.fromHtml("恭喜 <font color='#FF934310'>" + danmakuEntity.getNickname() + "</font>" +
                    "在动物运动会游戏中获得 <font color='#FF934310'>" + danmakuEntity.getGrab_coin() + "</font>" + danmakuEntity.getProp());
        } else if (danmakuEntity.getGameType() == 3) {
            currentView = inflate(getContext(), R.layout.item_live_danmu_sports_meeting, null);
            rewardText = Html.fromHtml("恭喜 <font color='#763D2E'>" + danmakuEntity.getAll_nickname() + "</font>" +
                    "在本日运动会中获得前三名，分别获得<font color='#763D2E'>" + danmakuEntity.getAll_award() + "</font>花粉的奖励");
        }

        addView(currentView);

        final TextView tv_coin = currentView.findViewById(com.galmeto.im.R.id.tv_content);
        tv_coin.setText(rewardText);

        // toString drops the spans, so the width is measured on the plain visible text, in pixels,
        // with the TextView's own paint.
        String coinStr = tv_coin.getText().toString();

        final float width = tv_coin.getPaint().measureText(coinStr);

        // 250dp in pixels, for example 750 px at density 3: a text 900 px wide scrolls, one 600 px
        // wide does not.
        final float contentLength = ScreenUtils.dp2px(getContext(), 250);

        // A fresh clone per banner keeps listeners from piling up on the template across shows.
        currentAnimatorSet = animatorSet.clone();

        currentAnimatorSet.setTarget(currentView);

        // Pins this run's view so its end callback removes the banner it showed, even after a
        // later show has replaced currentView.
        final View shownView = currentView;

        currentAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Restores full opacity and position in case a previous run left the view faded or
                // shifted.
                currentView.setAlpha(1);
                currentView.setTranslationX(0);

                // The scroll starts with the set, so its start offset counts from the beginning of
                // slide-in.
                if (width > contentLength) {
                    startScroll(tv_coin, width);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Below API 17, or once the Activity is destroyed, nothing is removed or reported,
                // but showing is still cleared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    if (!((Activity) getContext()).isDestroyed()) {
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                shownView.clearAnimation();
                                removeView(shownView);
                                // Only the latest banner reports onDismiss; an older run that
                                // finishes late removes its own view without notifying.
                                if (currentView == shownView && actionListener != null) {
                                    actionListener.onDismiss();
                                }
                            }
                        });
                    }

                showing = false;
            }
        });

        currentAnimatorSet.start();
    }

    /**
     * Shifts the text left by its full measured width over 5500 ms after a 1500 ms offset, so the
     * scroll runs from 1500 to 7000 ms and ends before slide-out starts at 7500 ms. Without
     * fillAfter, the text jumps back to its start position afterwards.
     */
    private void startScroll(final TextView tv_coin, float width) {

        Animation animation = new TranslateAnimation(0, -width, 0, 0);
        animation.setDuration(scrollDuration);
        animation.setRepeatCount(0);
        animation.setStartOffset(1500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tv_coin.startAnimation(animation);

    }

    /**
     * Posts removal of currentView and onDismiss without cancelling the animator set or clearing
     * showing, and notifies no matter which run is current; it does nothing below API 17 or after
     * the Activity is destroyed.
     */
    public void dismiss() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            if (!((Activity) getContext()).isDestroyed()) {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (currentView != null) {
                            currentView.clearAnimation();
                            removeView(currentView);
                        }
                        if (actionListener != null) {
                            actionListener.onDismiss();
                        }
                    }
                });
            }
        }
    }
}
