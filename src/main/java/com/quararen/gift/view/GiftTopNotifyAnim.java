/*
 * Banner that shows one notification at a time. show inflates one of two item layouts depending on
 * the type, renders HTML content with inline images loaded from their sources, and plays a clone
 * of a prebuilt AnimatorSet on the item. The set slides the item in from the right over 1 s, keeps
 * it still for 5 s, then slides it far to the left while fading it out over 300 ms. Text wider
 * than 250 dp also scrolls during the stay. When the set ends, the item is hidden, its removal is
 * posted to a Handler, and the caller's onFinished runs.
 */
package com.quararen.gift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.common.util.URLImageParser;
import com.quararen.base.been.TopNotifyBean;
import com.quararen.base.utils.HHtml;
import com.quararen.base.utils.URLDrawable;
import com.quararen.gift.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 顶部通知动画：滑入、停留，然后滑出并淡出
 */
public class GiftTopNotifyAnim extends LinearLayout {

    Context context;
    /**
     * Set in show and cleared in onAnimationEnd, after onFinished has been called.
     */
    public boolean showing = false;
    private View itemView;
    private int enterDuration = 1000;
    private int exitDuration = 300;
    private int stayDuration = 5000;
    /**
     * The scroll time is 5000 − 1000 = 4000 ms, computed once from the initial field values.
     */
    private int scrollDuration = stayDuration - enterDuration;
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator fadeAnimator;
    private ObjectAnimator enterAnimator;
    private AnimatorSet animatorSet;
    /**
     * The clone that is running for the current banner; show replaces it and reset cancels it.
     */
    private AnimatorSet currentAnimator;
    private URLDrawable background = null;

    public GiftTopNotifyAnim(Context context) {
        super(context);
        initView(context);
    }

    public GiftTopNotifyAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftTopNotifyAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void reset() {
        if (currentAnimator != null) {
            // Cancelling a running set also ends it, which fires the onAnimationEnd listener added
            // in show. That listener calls onFinished and clears showing.
            currentAnimator.cancel();
            currentAnimator = null;
        }
        if (itemView != null) {
            itemView.clearAnimation();
        }
        this.clearAnimation();
        this.removeAllViews();
    }

    private void initView(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setPadding(DensityUtil.dp2px(16f), 0,
                DensityUtil.dp2px(16f), 0);

        enterAnimator = new ObjectAnimator();
        enterAnimator.setDuration(enterDuration);
        enterAnimator.setPropertyName("translationX");
        // translationX is relative to the laid-out position, so the item starts 1300 px to the
        // right and slides into its place.
        enterAnimator.setFloatValues(1300.0f, 0.0f);
        // 设置要播放的属性动画,及播放顺序

        slideOutAnimator = new ObjectAnimator();
        slideOutAnimator.setPropertyName("translationX");
        slideOutAnimator.setFloatValues(0.0f, -3000.0f);
        slideOutAnimator.setDuration(exitDuration);

        fadeAnimator = new ObjectAnimator();
        fadeAnimator.setPropertyName("alpha");
        fadeAnimator.setFloatValues(1.0f, 0.0f);
        fadeAnimator.setDuration(exitDuration);


        animatorSet = new AnimatorSet();
        // 同时执行
        animatorSet.play(slideOutAnimator)
                .with(fadeAnimator)
                .after(enterAnimator);
        // The delays are set on the same child animators the set holds, so every clone made in
        // show carries them.
        slideOutAnimator.setStartDelay(stayDuration);
        fadeAnimator.setStartDelay(stayDuration);
    }


    public void show(
            TopNotifyBean notifyBean,
            onAnimationListener listener) {
        showing = true;
        this.removeAllViews();
        // Type −1 picks the noble layout and any other type picks the danmu layout. Either way the
        // layout must contain tv_content.
        if (notifyBean.getType() == -1) {
            itemView = LayoutInflater.from(context).inflate(R.layout.gift_item_translate_noble, this, true);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.gift_item_translate_danmu, this, true);
        }
        // getBg is used as a drawable resource id, and the banner's background is replaced on
        // every show.
        this.setBackground(getResources().getDrawable(notifyBean.getBg()));
        final TextView content = itemView.findViewById(R.id.tv_content);
        content.setText(HHtml.fromHtml(notifyBean.getContent(), new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {

                // Each image source in the HTML is loaded through URLImageParser, which is given
                // the content view and a size of 20 dp.
                return new URLImageParser(content, context, DensityUtil.dp2px(20f)).loadDrawable(source);

            }
        }, null));

        //是否需要滚动
        content.setSelected(true);
        // This is the width of the text's plain string. Scrolling starts only when it exceeds 250
        // dp, for example 900 px against 750 px at density 3.
        final float textWidth = content.getPaint().measureText(content.getText().toString());
        final float maxWidth = DensityUtil.dp2px(250f);
        // A fresh clone per banner keeps the template set reusable. setTarget points every child
        // ObjectAnimator at this item.
        currentAnimator = animatorSet.clone();
        currentAnimator.setTarget(itemView);
        currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clears any alpha and offset left by a previous run's fade and slide-out before
                // the enter slide begins.
                itemView.setVisibility(View.VISIBLE);
                itemView.setAlpha(1f);
                itemView.setTranslationX(0.0f);
                if (textWidth > maxWidth) {
                    startScroll(content, textWidth);
                }
            }


            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                itemView.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // getContext is cast to Activity, so this view needs an Activity context.
                    // Removal is skipped once the activity is destroyed, and otherwise posted to
                    // run after the end callbacks finish.
                    if (!((Activity) getContext()).isDestroyed()) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                itemView.clearAnimation();
                                removeView(itemView);
                            }
                        });
                    }
                }
                // listener must be non-null here, and it is called before showing goes back to
                // false.
                listener.onFinished();

                showing = false;
            }


        });
        currentAnimator.start();
    }

    private void startScroll(final TextView textView, float textWidth) {
        // Shifts the text left by its full width. Its 1000 ms offset waits for the enter slide to
        // finish, and it ends 5000 ms after the banner starts.
        Animation translateAnimation = new TranslateAnimation(0, -textWidth, 0, 0);
        translateAnimation.setDuration(scrollDuration);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setStartOffset(1000L);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // fillAfter is not set, so the text snaps back to its unshifted position once the
                // scroll ends.
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        textView.startAnimation(translateAnimation);
    }


    public void removeItem() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Uses the same Activity cast and destroyed check as the end listener. It removes only
            // the current item, skips a null one, and leaves the animator running.
            if (!((Activity) getContext()).isDestroyed()) {

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (itemView != null) {
                            itemView.clearAnimation();
                            removeView(itemView);
                        }
                    }
                });
            }
        }
    }

    public interface onAnimationListener {
        void onFinished();
    }

}
