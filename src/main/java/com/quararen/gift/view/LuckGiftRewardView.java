/*
 * Plays the lucky-gift win overlay: a background SVGA, a reward panel that pops in with the amount
 * won, and, when isType is true, a second SVGA plus a vibration. setReward is the entry point. A
 * call made while nothing is showing pops the panel in; calls made while it is showing only update
 * the number. Every call pushes the automatic hide back to 3.5 s. setReward, the pop's end
 * listener and hide share the showing flag and latestReward, so the number shown after the pop is
 * the most recent reward, not the one that started it.
 */
package com.quararen.gift.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quararen.base.TipHelper;
import com.quararen.base.been.GiftLuckBean;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.gift.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 获得幸运礼物中奖信息后显示的中奖动画
 */
public class LuckGiftRewardView extends FrameLayout {
    private ImageView unitImage;
    private ObjectAnimator fadeAnimator;
    /**
     * True from the first setReward until hide runs; it decides between a full pop-in and a number
     * update.
     */
    private boolean showing;
    /**
     * Read when the pop ends, so a reward that arrives during the 200 ms pop still reaches the
     * screen.
     */
    private GiftLuckBean latestReward;
    private LuckGiftRewardNumAnimLinearLayout numberLayout;
    private SVGAImageView giftSvgaView;
    private SVGAImageView bgSvgaView;
    private Context context;
    /**
     * Field initialisers run after the super constructor, so getContext() already returns the
     * view's context here.
     */
    private SVGAParser parser = new SVGAParser(getContext());
    private FrameLayout rewardLayout;
    private Gif500CoinView coinView;
    /**
     * setReward removes and then re-posts this runnable, which keeps a single pending hide.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public LuckGiftRewardView(@NonNull final Context context) {
        super(context);
        init(context);
    }

    public LuckGiftRewardView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LuckGiftRewardView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.gift_layout_luck_gift_reward, this, true);
        numberLayout = layout.findViewById(R.id.tv_reward);
        rewardLayout = layout.findViewById(R.id.fl_reward);
        coinView =  layout.findViewById(R.id.gif_500);
        giftSvgaView = layout.findViewById(R.id.gift_sv);
        bgSvgaView = findViewById(R.id.bg_sv);
        unitImage = findViewById(R.id.unit_iv);
        // INVISIBLE keeps the panel's layout space but shows nothing until the first reward.
        rewardLayout.setVisibility(INVISIBLE);
    }


    public void setReward(GiftLuckBean giftLuckBean) {
        latestReward = giftLuckBean;
        if (!showing) {
            showing = true;
            // The unit icon is chosen once per showing from the current user's authorize status:
            // true gives the diamonds icon.
            unitImage.setImageResource(UserInfoManager.instance.getUserInfo().getAuthorize_status()
                    ? R.drawable.icon_luck_gift_reward_right_diamonds
                    : R.drawable.icon_luck_gift_reward_right);
            rewardLayout.setVisibility(VISIBLE);
            showRewardAnim(giftLuckBean);
        } else {
            // The panel is already on screen, so only the digits change and their own scale
            // replays.
            numberLayout.showNumber(giftLuckBean.getLucky_money());
        }

        // When isType is true, the win SVGA plays in giftSvgaView, and the background SVGA that
        // showRewardAnim may have just started is stopped and hidden.
        if (giftLuckBean.isType()) {

            showing = true;
            loadSvga("gift_luck_gift_win.svga",giftSvgaView);

            bgSvgaView.stopAnimation();
            bgSvgaView.setVisibility(GONE);
            // Also calls TipHelper.vibrate with 500.
            TipHelper.vibrate(context, 500);
        }
        // For example, with rewards at 0 s and 2 s, the first hide is removed at 2 s and the panel
        // starts fading at 5.5 s.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 3500);
    }

    /**
     * Cancelling the fade also runs its end listener, which clears showing and sets the layout
     * GONE, so showing is set again after the cancel. The pop's end listener makes it VISIBLE again.
     */
    private void showRewardAnim(GiftLuckBean giftLuckBean) {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            showing = true;
        }
        // Made visible again because an earlier isType reward may have left it GONE.
        bgSvgaView.setVisibility(VISIBLE);
        loadSvga("gift_luck_gift_owner_winning_bg_anim.svga",bgSvgaView);

        // Alpha goes back to 1 because a previous fade may have left it at 0 or part way down.
        rewardLayout.setAlpha(1);
        PropertyValuesHolder holderScaleY
                = PropertyValuesHolder.ofFloat("scaleY", 1.8f, 0.8f, 1f);
        PropertyValuesHolder holderScaleX
                = PropertyValuesHolder.ofFloat("scaleX", 1.8f, 0.8f, 1f);
        // The pivot is at the bottom centre of a DensityUtil.dp2px(184f) by DensityUtil.dp2px(217f) box,
        // so the layout grows up out of its bottom edge.
        rewardLayout.setPivotX(DensityUtil.dp2px(184f) / 2);
        rewardLayout.setPivotY(DensityUtil.dp2px(217f));
        ObjectAnimator scaleAnimator
                = ObjectAnimator.ofPropertyValuesHolder(rewardLayout, holderScaleX, holderScaleY);
        scaleAnimator.setDuration(200);
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rewardLayout.setVisibility(VISIBLE);
                // Reads latestReward, not the parameter, so a reward set during the pop is the one
                // that appears.
                numberLayout.showNumber(latestReward.getLucky_money());
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        scaleAnimator.start();
    }

    private void loadSvga(String name, final SVGAImageView svgaImageView) {
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }
        });
        // Decoding is asynchronous. The view's drawable is replaced and started only in
        // onComplete; a decode error leaves the view as it was.
        parser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                SVGADynamicEntity entity = new SVGADynamicEntity();
                SVGADrawable drawable = new SVGADrawable(videoItem, entity);
                // Stops and clears whatever this view was playing before the new drawable replaces
                // it.
                svgaImageView.stopAnimation(true);
                svgaImageView.clearAnimation();
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
            }
        });
    }

    private void hide() {
        // showing is cleared at once, so a setReward during the 200 ms fade does a full pop-in,
        // which cancels this fade.
        showing = false;
        // Created once against rewardLayout and reused; each hide resets only the duration and the
        // listener.
        if (fadeAnimator == null) {
            fadeAnimator = ObjectAnimator.ofFloat(rewardLayout, "alpha", 1f, 0f);
        }
        // Only the win SVGA is stopped here; the background SVGA is not touched.
        giftSvgaView.stopAnimation(false);
        giftSvgaView.clearAnimation();
        fadeAnimator.setDuration(200);
        // Removing old listeners keeps a single end listener per fade; otherwise each hide would
        // add another one.
        fadeAnimator.removeAllListeners();
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                showing = false;
                // GONE rather than INVISIBLE, so the panel gives up its space; the next pop sets
                // it VISIBLE again.
                rewardLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        fadeAnimator.start();
    }
}
