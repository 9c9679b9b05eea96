/*
 * Shows one goddess, pick, red-envelope or fan banner at a time. showGoddessReward chooses a
 * layout and coloured HTML text from isPickDanmaku values 0 to 4, keeps the text view in a field,
 * and runs a per-banner clone of a slide-in, hold and slide-out-with-fade animator template. Text
 * wider than 250dp also scrolls left during the hold. When the set ends, whatever view is current
 * at that moment is removed and onDismiss fires, posted through a Handler and skipped once the
 * Activity context is destroyed. resetAnimations and dismiss end a banner early.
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
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovel.live.model.GoddessDanmakuModel;
import com.calrovel.live.utils.ScreenUtils;
import com.galmeto.im.R;

public class DanmakuGoddessReward<T> extends RelativeLayout {

    /**
     * True from the start of showGoddessReward until the set's end callback runs, including an end
     * reached by cancel.
     */
    public boolean showing = false;

    private DanmakuActionInter actionListener;

    /**
     * Latest inflated banner; the end callback and dismiss both act on whatever this holds when
     * they run.
     */
    private View currentView;

    /**
     * Template built once and never started; only its clones run.
     */
    private AnimatorSet animatorSet;

    /**
     * Text view of the latest banner; the start callback reads this field rather than a local, so
     * it scrolls whichever text view is current when the set starts.
     */
    private TextView textView = null;

    /**
     * Clone running for the latest banner; resetAnimations cancels and clears it.
     */
    private AnimatorSet currentAnimatorSet;

    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator fadeOutAnimator;

    private int slideInDuration = 1000;
    private int slideOutDuration = 1500;
    private int startDelay = 6500;
    /**
     * Scroll time equals the hold, 6500 - 1000 = 5500 ms; one run lasts 1000 ms in, 6500 ms hold,
     * then 1500 ms out, 9000 ms in total.
     */
    private int scrollDuration = startDelay - slideInDuration;
    public DanmakuGoddessReward(Context context) {
        super(context);
        initAnimators();
    }

    public DanmakuGoddessReward(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators();
    }

    public DanmakuGoddessReward(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Starts 1300 px right of rest and settles at 0 after 1000 ms.
        slideInAnimator.setFloatValues(1300, 0);


        // translationX动画
        slideOutAnimator = new ObjectAnimator();
        slideOutAnimator.setPropertyName("translationX");
        // Slides 3000 px left over 1500 ms while the fade runs alongside it for the same time.
        slideOutAnimator.setFloatValues(0, -3000);
        slideOutAnimator.setDuration(slideOutDuration);

        // Alpha 渐变动画
        fadeOutAnimator = new ObjectAnimator();
        fadeOutAnimator.setPropertyName("alpha");
        fadeOutAnimator.setFloatValues(1, 0);
        fadeOutAnimator.setDuration(slideOutDuration);

        animatorSet = new AnimatorSet();
        // Slide-out and fade begin together only after slide-in ends, then wait out their start
        // delays.
        animatorSet.play(slideOutAnimator).with(fadeOutAnimator).after(slideInAnimator);

        // 滑入后停留一段时间，再同时滑出并淡出
        slideOutAnimator.setStartDelay(startDelay);
        fadeOutAnimator.setStartDelay(startDelay);
    }

    /**
     * Cancelling a started clone also fires its onAnimationEnd, which posts removal and onDismiss;
     * removeAllViews clears every child at once.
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
     * Only isPickDanmaku 0 to 4 inflate a layout and set textView; each layout must provide
     * tv_content.
     */
    public void showGoddessReward(GoddessDanmakuModel danmakuEntity) {

        showing = true;

        // Type 0 names several winners at once, using the combined nickname and award strings.
        if (danmakuEntity.getIsPickDanmaku() == 0) {
            currentView = View.inflate(getContext(), com.calrovel.live.R.layout.item_live_danmu_goddess, null);
            textView = currentView.findViewById(com.galmeto.im.R.id.tv_content);
            Spanned spanned = Html.fromHtml("恭喜 <font color='#FFCA00'>" + danmakuEntity.getAll_nickname() + "</font>" +
                    "获得 <font color='#FFCA00'>" + danmakuEntity.getGoddess_name() + "女神</font> 的眷顾,分别收获<font color='#FFCA00'>" + danmakuEntity.getAll_award() + "</font>金币的奖励");
            textView.setText(spanned);
        } else if (danmakuEntity.getIsPickDanmaku() == 1) {
            currentView = View.inflate(getContext(), com.calrovel.live.R.layout.item_live_danmu_pick_goddess, null);
            textView = currentView.findViewById(com.galmeto.im.R.id.tv_content);
            Spanned spanned = Html.fromHtml("恭喜 <font color='#FFF451'>" + danmakuEntity.getNickname() + "</font>" +
                    "pick <font color='#FFF451'>" + danmakuEntity.getGoddess_name() + "女神</font> 获得<font color='#FFF451'>" + danmakuEntity.getSend_coin() + "</font>金币奖励");
            textView.setText(spanned);
        } else if (danmakuEntity.getIsPickDanmaku() == 2) {
            currentView = View.inflate(getContext(), com.calrovel.live.R.layout.item_live_danmu_goddess, null);
            textView = currentView.findViewById(com.galmeto.im.R.id.tv_content);
            Spanned spanned = Html.fromHtml("恭喜 <font color='#FFCA00'>" + danmakuEntity.getNickname() + "</font>" +
                    "获得 <font color='#FFCA00'>" + danmakuEntity.getGoddess_name() + "女神</font> 的眷顾,收获<font color='#FFCA00'>" + danmakuEntity.getAward() + "</font>金币的奖励");
            textView.setText(spanned);
        } else if (danmakuEntity.getIsPickDanmaku() == 3) {
            currentView = View.inflate(getContext(), com.calrovel.live.R.layout.item_red_envelope_danmu, null);
            textView = currentView.findViewById(com.galmeto.im.R.id.tv_content);
            Spanned spanned = Html.fromHtml("恭喜 <font color='#FEC90B'>" + danmakuEntity.getRedEnvelopeModel().getNickname() + "</font>" +
                    " 从红包中获得  <font color='#FEC90B'>" + danmakuEntity.getRedEnvelopeModel().getCoin() + "</font> 金币");
            textView.setText(spanned);
        } else if (danmakuEntity.getIsPickDanmaku() == 4) {
            currentView = View.inflate(getContext(), com.calrovel.live.R.layout.item_live_danmu_fans, null);
            textView = currentView.findViewById(com.galmeto.im.R.id.tv_content);
            Spanned spanned = Html.fromHtml("恭喜 <font color='#FFF451'>" + danmakuEntity.getNickname() + "</font>" +
                    "成为主播真爱粉");
            textView.setText(spanned);
        }
        addView(currentView);


        // Spans are dropped by toString, so the measured width is that of the visible plain text,
        // in pixels.
        String coinStr = textView.getText().toString();

        final float width = textView.getPaint().measureText(coinStr);

        // 250dp in pixels; for example, at density 2 that is 500 px, so a text 640 px wide
        // scrolls.
        final float contentLength = ScreenUtils.dp2px(getContext(), 250);

        // Each banner gets its own clone, so the listener added below is never shared with another
        // run.
        currentAnimatorSet = animatorSet.clone();

        // The set passes the banner to each of its three child animators as their target.
        currentAnimatorSet.setTarget(currentView);

        currentAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Resets opacity and offset left over from an earlier run before slide-in takes
                // over.
                currentView.setAlpha(1);
                currentView.setTranslationX(0);

                if (width > contentLength) {
                    startScroll(textView, width);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Below API 17, or once the Activity is destroyed, the view stays attached and no
                // callback fires, though showing still becomes false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    if (!((Activity) getContext()).isDestroyed()) {
                        // Captured when the set ends, not when it was shown, so the removed view
                        // is whichever banner is current at that moment.
                        final View endedView = currentView;
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                endedView.clearAnimation();
                                removeView(endedView);
                                // Fires for every ended set, whichever banner it belonged to.
                                if (actionListener != null) {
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
     * Shifts the text left by its measured width over 5500 ms after a 1000 ms offset, so it
     * scrolls from 1000 to 6500 ms, before slide-out begins at 7500 ms; without fillAfter it snaps
     * back when done.
     */
    private void startScroll(final TextView tv_coin, float width) {

        Animation animation = new TranslateAnimation(0, -width, 0, 0);
        animation.setDuration(scrollDuration);
        animation.setRepeatCount(0);
        animation.setStartOffset(1000);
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
     * Posts removal of currentView and onDismiss without cancelling the set or clearing showing;
     * it does nothing below API 17 or after the Activity is destroyed.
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
