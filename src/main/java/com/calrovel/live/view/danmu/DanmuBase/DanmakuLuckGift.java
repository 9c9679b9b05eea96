/*
 * Shows one lucky-gift banner at a time. showLuckGift stores the model and inflates a row holding
 * an avatar, gift image, member-level icon, nickname and coloured multiplier text. It then runs a
 * single view translate animation that carries the row across the screen. When that animation
 * ends, dismiss posts removal of the row and the onDismiss callback to a Handler, and showing is
 * cleared. The context must be an Activity, because dismiss casts it to check isDestroyed.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.model.AllWorldModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ScreenUtils;
import com.galmeto.base.utils.UserMemberLevel;
import com.calrovel.live.view.danmu.AnimationHelper;

public class DanmakuLuckGift extends RelativeLayout {

    /**
     * Row for the latest gift; dismiss and resetAnimation act on whatever it holds when they run.
     */
    private View contentView;

    /**
     * Translate animation for the latest row; resetAnimation cancels it and drops the reference.
     */
    private Animation enterAnimation;

    /**
     * True from the start of showLuckGift until the animation's end callback runs.
     */
    public boolean showing = false;

    /**
     * Created once per view in initView and reused for every row's level icon.
     */
    private UserMemberLevel memberLevel;

    public AllWorldModel danmakuEntity;

    private DanmakuActionInter danAction;

    public DanmakuLuckGift(Context context) {
        super(context);

        initView(context);
    }

    public DanmakuLuckGift(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public DanmakuLuckGift(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DanmakuLuckGift(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }

    /**
     * Cancels the translate animation, clears any animation on the row, and removes every child at
     * once without waiting for a posted removal.
     */
    public void resetAnimation() {
        if (enterAnimation != null) {
            enterAnimation.cancel();
            enterAnimation = null;
        }
        if (contentView != null) {
            contentView.clearAnimation();
        }
        removeAllViews();
    }

    public DanmakuActionInter getDanAction() {
        return danAction;
    }

    public void setDanAction(DanmakuActionInter danAction) {
        this.danAction = danAction;
    }

    public void setDanmakuEntity(AllWorldModel danmakuEntity) {
        this.danmakuEntity = danmakuEntity;
    }

    private void initView(Context context) {

        LayoutInflater layoutInflate = LayoutInflater.from(getContext());
        layoutInflate.inflate(R.layout.danmaku_channel_layout, null);

        memberLevel = new UserMemberLevel(context);

        // 设置 View 可以显示在屏幕外
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }
    }

    /**
     * Nothing is shown for a null model, yet showing stays true because it is set first.
     */
    public void showLuckGift(AllWorldModel danmakuEntity) {

        showing = true;

        this.setDanmakuEntity(danmakuEntity);

        if (this.danmakuEntity != null)
        {
            this.contentView = inflate(getContext(), R.layout.item_luck_gift_danmu_new, null);

            TextView content = contentView.findViewById(R.id.content);

            TextView nickName = contentView.findViewById(com.galmeto.im.R.id.nickname);

            ImageView iconLevel = contentView.findViewById(R.id.iconLevel);

            ImageView head = contentView.findViewById(R.id.head);

            ImageView frescoDrawee = contentView.findViewById(R.id.frescoDrawee);

            GlideHelper.loadAvatar(head, danmakuEntity.getAvatar());

            GlideHelper.loadImage(frescoDrawee, danmakuEntity.getContents().getGrab_img());

            // Html.fromHtml colours the gift name and the multiplier; getContents must not be
            // null.
            String sContesnt = "送出 <font color='#fff800'>" + danmakuEntity.getContents().getGrab() + "</font> 中得 <font color='#fff800'>" + danmakuEntity.getContents().getMutil() + "</font> 倍大奖";
            CharSequence text = Html.fromHtml(sContesnt);

            content.setText(text);

            nickName.setText(danmakuEntity.getNickname());

            iconLevel.setImageBitmap(memberLevel.getLevelBitmap(danmakuEntity.getLevel()));

            if (contentView != null)
                contentView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The measured width sets how far left the animation travels, so longer rows move
            // further.
            int width = contentView.getMeasuredWidth();
            contentView.getMeasuredHeight();


            // Screen width in pixels is the starting offset; with a 1080 px screen and a 900 px
            // row, the helper gets 1080 and -900.
            int screenWidth = ScreenUtils.getScreenWidth(getContext());

            // 从屏幕右侧平移到完全移出左侧
            enterAnimation = AnimationHelper.createTranslateAnimation(getContext(), screenWidth, -width);

            enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted first and showing is cleared right away, so showing can be
                    // false while the row is still attached.
                    dismiss();
                    showing = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            contentView.startAnimation(enterAnimation);

            addView(contentView);
        }
    }

    /**
     * Posts removal of contentView and onDismiss; it does nothing below API 17 or after the
     * Activity is destroyed.
     */
    public void dismiss() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            if (!((Activity) getContext()).isDestroyed()) {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (contentView != null) {
                            contentView.clearAnimation();
                            removeView(contentView);
                        }
                        if (danAction != null) {
                            danAction.onDismiss();
                        }
                    }
                });
            }
        }

    }

}
