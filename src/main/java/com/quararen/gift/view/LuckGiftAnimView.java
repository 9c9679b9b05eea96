/*
 * Shows a lucky-gift banner with the sender, the recipient, the gift image and a running gift
 * count, and plays a win animation when a gift carries a reward. showGift is the entry point: it
 * does its view work on the UI thread, slides the banner in the first time, queues rewarded gifts
 * in pendingGifts for the win animator and adds to the count. The exit animation needs two
 * conditions: the display timer in hideRunnable must have fired and the win queue must be empty.
 * startExitIfReady checks both and is called from each side. The exit's end listener and
 * stopAndReset return the view to stage 0, so the next gift enters anew.
 */
package com.quararen.gift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quararen.base.been.GiftMsgBean;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.base.utils.ImgUtil;
import com.quararen.gift.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayDeque;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

public class LuckGiftAnimView extends FrameLayout {

    /**
     * Each showGift restarts this 3500 ms timer, so a steady stream of gifts keeps the banner up;
     * the exit comes no sooner than 3.5 s after the last gift.
     */
    private static final long DISPLAY_DURATION = 3500L;
    private static final int DEFAULT_FLAG = 1;
    public volatile boolean isActive = false;
    /**
     * Running total of getGiftNum over the gifts shown since the banner last exited or was reset;
     * both of those paths set it back to zero.
     */
    int accumulatedNum ;
    private ConstraintLayout rootLayout;
    private ImageView senderAvatar;
    private TextView senderName;
    private ConstraintLayout giftInfoRoot;
    private ImageView giftImage;
    private TextView giftName;
    private FrameLayout congratulationRoot;
    private LuckGiftNumAnimLinearLayout numberLayout;
    private ImageView multiImage;
    /**
     * 0 means the banner is off screen and the next showGift plays the entry. showGift then sets
     * it to 1, and the exit's end listener and stopAndReset put it back to 0.
     */
    private int stage = 0;
    private AnimatorSet enterAnimatorSet;
    private ObjectAnimator imageSlideAnimator;
    private AnimatorSet exitAnimatorSet;
    private ObjectAnimator holdAnimator;
    private Animation rewardAnimation;
    /**
     * Rewarded gifts that are waiting for the win animation or playing it. The head is the one on
     * screen and is removed only when its animation ends.
     */
    private Queue<GiftMsgBean> pendingGifts = new ArrayDeque<>();
    /**
     * Set by hideRunnable and cleared by each showGift and by stopAndReset. The exit waits for it,
     * which keeps the banner up for the full display time after the last gift.
     */
    private boolean holdTimeUp = false;
    private volatile GiftMsgBean currentGift;
    // marks the display time as over and exits once no win animation is pending
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            holdTimeUp = true;
            startExitIfReady();
        }
    };
    private Runnable hideRewardRunnable = new Runnable() {
        @Override
        public void run() {
            rewardMultipleText.setVisibility(View.GONE);
        }
    };
    private int[] numberDrawables = new int[]{R.drawable.gift_shuzi0, R.drawable.gift_shuzi1, R.drawable.gift_shuzi2, R.drawable.gift_shuzi3, R.drawable.gift_shuzi4, R.drawable.gift_shuzi5, R.drawable.gift_shuzi6, R.drawable.gift_shuzi7, R.drawable.gift_shuzi8, R.drawable.gift_shuzi9};
    private TextView rewardMultipleText;
    private LinearLayout bigRewardContainer;
    private SimpleDraweeView backgroundView;
    /**
     * Hides the win-related parts. It runs at the start of the exit and in stopAndReset, and the
     * visibility of the banner body is left to those callers.
     */
    private void resetViews() {
        congratulationRoot.setVisibility(View.GONE);

        bigRewardContainer.removeAllViews();

        rewardMultipleText.setVisibility(View.GONE);

        backgroundView.clearAnimation();

    }

    public LuckGiftAnimView(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the running animators and the pending hide callbacks once the view leaves the
        // window.
        stopAndReset();
    }

    private void initAnimators() {

        // Entry: a 50 ms slide from 200 px to the left with a bounce, fading in at the same time.
        // showGift sets the target each time before it starts.
        ObjectAnimator enterAnim1 = new ObjectAnimator();
        enterAnim1.setPropertyName("translationX");
        enterAnim1.setFloatValues(-200, 0);
        enterAnim1.setInterpolator(new BounceInterpolator());

        ObjectAnimator enterAnim2 = new ObjectAnimator();
        enterAnim2.setPropertyName("alpha");
        enterAnim2.setFloatValues(0, 1.0f);

        enterAnimatorSet = new AnimatorSet();
        enterAnimatorSet.playTogether(enterAnim1, enterAnim2);
        enterAnimatorSet.setDuration(50);
        enterAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Animator.cancel also calls onAnimationEnd, so the root ends opaque and visible
                // even when the entry is cut short.
                rootLayout.setAlpha(1f);
                rootLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

        });

        // Slides the gift image in from 500 px to the left over 300 ms, after a 30 ms delay.
        // animateLoadImage retargets it each time it is used.
        imageSlideAnimator = new ObjectAnimator();
        imageSlideAnimator.setPropertyName("translationX");
        imageSlideAnimator.setFloatValues(-500, 0);
        imageSlideAnimator.setDuration(300);
        imageSlideAnimator.setStartDelay(30);
        imageSlideAnimator.setInterpolator(new OvershootInterpolator());


        ObjectAnimator exitAnim1 = new ObjectAnimator();
        exitAnim1.setPropertyName("alpha");
        exitAnim1.setFloatValues(1.0f, 0f);

        ObjectAnimator exitAnim2 = new ObjectAnimator();
        exitAnim2.setPropertyName("translationX");
        exitAnim2.setFloatValues(0, 350f);

        exitAnimatorSet = new AnimatorSet();
        exitAnimatorSet.playTogether(exitAnim1, exitAnim2);
        exitAnimatorSet.setDuration(50);

        exitAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                resetViews();

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Returns all shared state to idle. Because cancel also reaches this listener,
                // cancelling an exit in showGift clears currentGift, isActive and stage as well,
                // which is why showGift restores the first two afterwards.
                multiImage.setVisibility(INVISIBLE);
                giftInfoRoot.setVisibility(INVISIBLE);
                numberLayout.setVisibility(INVISIBLE);
                numberLayout.resetAll();
                rootLayout.setVisibility(INVISIBLE);
                isActive = false;
                stage = 0;
                currentGift = null;
                accumulatedNum = 0;

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

        });

        // Win animation: the congratulation block scales from 2x to 0.5x and back to 1x over 500
        // ms while fading from 0.6 to 1. holdAnimator changes nothing visible but stretches the
        // set to its start delay plus its duration.
        winAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = new ObjectAnimator();
        scaleXAnimator.setPropertyName("scaleX");
        scaleXAnimator.setFloatValues(2f, 0.5f, 1);
        scaleXAnimator.setInterpolator(new OvershootInterpolator());
        scaleXAnimator.setDuration(500);
        ObjectAnimator scaleYAnimator = new ObjectAnimator();
        scaleYAnimator.setPropertyName("scaleY");
        scaleYAnimator.setFloatValues(2f, 0.5f, 1);
        scaleYAnimator.setInterpolator(new OvershootInterpolator());
        scaleYAnimator.setDuration(500);
        ObjectAnimator fadeInAnimator = new ObjectAnimator();
        fadeInAnimator.setPropertyName("alpha");
        fadeInAnimator.setFloatValues(0.6f, 1f);
        fadeInAnimator.setDuration(150);
        // keeps the win animation on screen; its duration sets how long each win is shown
        holdAnimator = new ObjectAnimator();
        holdAnimator.setPropertyName("alpha");
        holdAnimator.setFloatValues(1f, 1f);
        // enqueueGift replaces this 2500 ms (with 1600 or 800) before any win plays, so a first
        // win lasts 150 + 1600 = 1750 ms.
        holdAnimator.setDuration(2500);
        holdAnimator.setStartDelay(150);
        winAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, fadeInAnimator, holdAnimator);
        winAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Drops the gift whose animation just ended, then plays the next queued one. Only
                // an empty queue hides the block and lets the exit go ahead.
                pendingGifts.poll();
                if (!pendingGifts.isEmpty()) {
                    playWinAnimation(pendingGifts.peek());
                } else {
                    congratulationRoot.setVisibility(GONE);
                    startExitIfReady();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

                // onAnimationEnd still runs after this and polls the queue; stopAndReset empties
                // the queue first, so nothing more plays.
                congratulationRoot.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });
    }

    /**
     * Adds this gift's count to the running total and shows it: gifts of 1, 1 and 10 show 1, 2,
     * then 12. The number layout decides whether each step animates.
     */
    private void updateGiftCount(GiftMsgBean gift) {
        gift.getGiftNum();
        multiImage.setVisibility(VISIBLE);
        giftInfoRoot.setVisibility(VISIBLE);
        numberLayout.setVisibility(VISIBLE);
        accumulatedNum += gift.getGiftNum();
        updateNumber(accumulatedNum);
    }

    /**
     * Called from hideRunnable and from the end of the last queued win, so whichever of the two
     * happens second starts the exit.
     */
    private void startExitIfReady() {
        if (pendingGifts.isEmpty() && holdTimeUp) {
        exitAnimatorSet.setTarget(rootLayout);
        exitAnimatorSet.start();

        }
    }

    /**
     * A win that arrives while another is showing or waiting is only queued, and the hold drops to
     * 800 ms so that a backlog drains faster. Otherwise the win plays at once with a 1600 ms hold.
     */
    private void enqueueGift(GiftMsgBean gift) {
        if (winAnimatorSet.isRunning() || !pendingGifts.isEmpty()) {
            pendingGifts.add(gift);
            holdAnimator.setDuration(800);

        } else {
            pendingGifts.add(gift);
            holdAnimator.setDuration(1600);
            playWinAnimation(gift);
        }
    }

    public LuckGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    AnimatorSet winAnimatorSet;
    /**
     * Lays out the win image, one digit image for each decimal digit of count, then the multiplier
     * image chosen by the user's authorize status; count 25 gives win, 2, 5, multiplier. The
     * empty-string check skips any empty piece that split may return.
     */
    private void buildRewardViews(int count) {
        bigRewardContainer.removeAllViews();
        ImageView winView = new ImageView(getContext());
        winView.setImageResource(R.drawable.win);
        ImageView multipleView = new ImageView(getContext());
        multipleView.setImageResource(UserInfoManager.instance.getUserInfo().getAuthorize_status()?R.drawable.times_diamonds:R.drawable.times_coins);
        bigRewardContainer.addView(winView);
        String[] split = String.valueOf(count).split("");
        for (String num : split) {
            if (!num.isEmpty()) {
                int numInt = Integer.valueOf(num);
                ImageView numberView = new ImageView(getContext());
                numberView.setImageResource(numberDrawables[numInt]);
                bigRewardContainer.addView(numberView);
            }
        }
        bigRewardContainer.addView(multipleView);
    }


    public LuckGiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gift_view_anim_luck, this, true);

        rootLayout = findViewById(R.id.constraintLayout);
        senderAvatar = findViewById(R.id.ivGiftSenderAvatar);
        senderName = findViewById(R.id.tvGiftSenderName);
        giftName = findViewById(R.id.mtvGiftName);
        giftImage = findViewById(R.id.ivGiftImage);
        multiImage = findViewById(R.id.ivGiftMulti);
        numberLayout = findViewById(R.id.gllGiftNumRoot);
        giftInfoRoot = findViewById(R.id.rlGiftInfoRoot);
        rewardMultipleText = findViewById(R.id.tvGiftMultipleReward);
        congratulationRoot = findViewById(R.id.rl_congratulation_root);

        bigRewardContainer = findViewById(R.id.llGiftBigRewardMultiple);
        backgroundView = findViewById(R.id.bg_sv);

        initAnimators();
    }

    private int getLuckRewardType(GiftMsgBean gift) {
        return gift.getLuck_reward_type();
    }

    /**
     * The image stays hidden until the slide starts, then is shown and its load begins. Listeners
     * are cleared first because the animator is reused; stacked listeners would each load their
     * own image again on every start.
     */
    private void animateLoadImage(final ImageView image, final String url) {
        image.setVisibility(INVISIBLE);
        imageSlideAnimator.setTarget(image);
        imageSlideAnimator.removeAllListeners();

        imageSlideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                image.setVisibility(VISIBLE);
                ImgUtil.INSTANCE.loadImage(getContext(), url, image);
            }

        });
        imageSlideAnimator.start();
    }

    /**
     * True only while a gift is on screen and the next gift matches it on gift ID, sender
     * nickname, sender ID and recipient ID.
     */
    public boolean isSameGift(@NotNull GiftMsgBean next) {
        if (this.currentGift == null) {
            return false;
        }
        return isActive &&
                TextUtils.equals(this.currentGift.getGiftId(), next.getGiftId()) &&
                this.currentGift.getNickname().equals(next.getNickname()) &&
                TextUtils.equals(this.currentGift.getUserId(), next.getUserId()) &&
                TextUtils.equals(this.currentGift.getToUserId(), next.getToUserId());
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * The field writes happen on the caller's thread, so isActive and isSameGift reflect the new
     * gift at once; the view work runs later on the UI thread through post.
     */
    public void showGift(@NotNull GiftMsgBean gift) {
        holdTimeUp = false;
        isActive = true;
        this.currentGift = gift;
        post(new Runnable() {
            @Override
            public void run() {
                removeCallbacks(hideRunnable);
                postDelayed(hideRunnable, DISPLAY_DURATION);

                // A gift that arrives during the exit cancels it so the banner stays. stage is
                // then 0, so the entry below plays again.
                if (exitAnimatorSet.isRunning()) {
                    exitAnimatorSet.cancel();
                }
                // Restores what the cancelled exit's end listener cleared.
                if (currentGift == null) {
                    isActive = true;
                    currentGift = gift;
                }


                senderName.setText(gift.getNickname());

                // The recipient line is set only when a name is present; otherwise the previous
                // text stays.
                if (gift.getToUserName() != null) {
                    giftName.setText(Html.fromHtml("送给 <font color='#23EEE4'>" + gift.getToUserName() + "</font>"));
                }

                rootLayout.setVisibility(VISIBLE);
                if (stage == 0) {
                    ImgUtil.INSTANCE.loadImage(getContext(), gift.getAvter(), senderAvatar);
                    animateLoadImage(giftImage, gift.getGiftIcon());
                    enterAnimatorSet.setTarget(rootLayout);
                    enterAnimatorSet.start();

                 stage = 1;
                }

                // Only reward types 1 and 2 reach the win queue, and only when the current user's
                // info is present.
                int luck_reward_type = getLuckRewardType(gift);
                // the win animation is only played for gifts sent by other users
                if (luck_reward_type == 2 || luck_reward_type == 1) {
                    if (UserInfoManager.instance.getUserInfo() != null && !String.valueOf(UserInfoManager.instance.getUserInfo().getUser_id()).equals(gift.getUserId())) {
                        enqueueGift(gift);
                    }
                }

                updateGiftCount(gift);


            }
        });



    }

    private synchronized void updateNumber(int model) {
        numberLayout.updateCount(model);
    }

    private int getLuckRewardCount(GiftMsgBean gift) {
        return gift.getLuck_reward_count();
    }


    /**
     * The order matters here. The queue is emptied and holdTimeUp cleared before the win set is
     * cancelled, so the end listener that cancel fires finds nothing to play and does not start
     * the exit.
     */
    public void stopAndReset() {
        if (enterAnimatorSet.isRunning()) {
            enterAnimatorSet.cancel();
        }
        if (imageSlideAnimator.isRunning()) {
            imageSlideAnimator.cancel();
        }
        if (exitAnimatorSet.isRunning()) {
            exitAnimatorSet.cancel();
        }

        pendingGifts.clear();
        holdTimeUp = false;
        if (winAnimatorSet.isRunning()){
            winAnimatorSet.cancel();
        }

        accumulatedNum = 0;

        resetViews();
        multiImage.setVisibility(INVISIBLE);
        giftInfoRoot.setVisibility(INVISIBLE);
        numberLayout.setVisibility(INVISIBLE);
        numberLayout.resetAll();
        rootLayout.setVisibility(INVISIBLE);

        isActive = false;
        stage = 0;

        currentGift = null;
        removeCallbacks(hideRunnable);
        removeCallbacks(hideRewardRunnable);
    }

    /**
     * Shows +num and hides it 2 s after the latest call. Removing the pending hide first stops an
     * earlier timer from hiding a newer value too soon.
     */
    private void showReward(int num) {
        rewardMultipleText.setVisibility(View.VISIBLE);
        rewardMultipleText.setText("+" + num);
        removeCallbacks(hideRewardRunnable);
        postDelayed(hideRewardRunnable, 2000);
    }

    /**
     * Shows the congratulation block for gift, rebuilds the reward digits from
     * getLuck_reward_count and starts the win set. It also reports a point in window coordinates
     * to animaListener.
     */
    private void playWinAnimation(GiftMsgBean gift) {
        congratulationRoot.setVisibility(View.VISIBLE);
        ImgUtil imgUtil = ImgUtil.INSTANCE;
        imgUtil.loadAnimatedImage(getContext(), R.drawable.gift_luck_gift_winning_bg_anim, backgroundView, 2,null);

        winAnimatorSet.setTarget(congratulationRoot);

        buildRewardViews(this.getLuckRewardCount(gift));
        bigRewardContainer.setVisibility(View.VISIBLE);

        // the target point is measured once, after the layout has been placed
        if (targetPoint == null) {
            congratulationRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    targetPoint = new PointF();

                    int[] location = new int[2];
                    congratulationRoot.getLocationInWindow(location);
                    // The point is the block's top-left corner in window coordinates, moved 110 dp
                    // right and 60 dp down.
                    targetPoint.x = (float) (location[0] + DensityUtil.dp2px(110f));
                    targetPoint.y = (float) (location[1] + DensityUtil.dp2px(60f));

                    if (animaListener != null) {
                        animaListener.onPositionReady(targetPoint, gift);
                    }


                }
            }, 400);

        } else {
            if (animaListener != null) {
                animaListener.onPositionReady(targetPoint, gift);
            }
        }

        winAnimatorSet.start();
    }

    /**
     * Optional. Each win calls it: with the cached point, or with the new point once the first
     * measurement is taken.
     */
    public On500AnimaListener animaListener;

    private PointF targetPoint;

    /**
     * Receives the window point tied to a win and the gift that set it off.
     */
    public interface On500AnimaListener {
        void onPositionReady(PointF point, GiftMsgBean gift);
    }

}
