/*
 * A send button that, once shown, counts down 3 seconds and then hides itself and reports
 * completion. setDoubleClickListener stores the listener and starts the first countdown. Each
 * click on the send image restarts the countdown from 3 and calls onDoubleClick, so onSendComplete
 * fires 3 s after the last click or after the listener was set. The timer and the rotation on the
 * send image both use DURATION_MS, and the timer is cancelled on detach.
 */
package com.quararen.gift.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararen.gift.R;

/*
幸运礼物发送按钮，点击后有3秒倒计时
 */
public class LuckGiftSendButton extends FrameLayout implements View.OnClickListener {

    /**
     * Bound to the context's main looper; stopCallbacks clears everything queued on it.
     */
    private Handler handler;

    /**
     * Used both as the rotation period and as the CountDownTimer's length.
     */
    private static final int DURATION_MS = 3000;


    TextView timeText;
    ImageView sendImage;

    public interface DoubleClickListener {
        void onDoubleClick(FrameLayout button);

        void onSendComplete(FrameLayout button);
    }

    public LuckGiftSendButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        handler = new Handler(context.getMainLooper());
        LayoutInflater.from(context).inflate(R.layout.gift_button_luck_gift_send, this);
        setVisibility(GONE);

        sendImage = findViewById(R.id.ivClickSend);
        timeText = findViewById(R.id.tv_time);

        sendImage.setOnClickListener(this);
    }

    private void startCountdown() {
        sendImage.clearAnimation();
        // The pivot is the image's centre: 0.5 of its own width and height.
        Animation rotateAni = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAni.setInterpolator(new LinearInterpolator());
        rotateAni.setDuration(DURATION_MS);
        // A repeat count of 1 plays the 3 s turn twice.
        rotateAni.setRepeatCount(1);
        sendImage.setAnimation(rotateAni);
        // "3 S" is shown at once, before the timer's first tick.
        String timeStr = 3+" S";
        timeText.setText(timeStr);

        setVisibility(VISIBLE);

        // Cancelling first makes every call restart from the full 3000 ms instead of running two
        // timers.
        timeCount.cancel();
        timeCount.start();
    }

    DoubleClickListener listener;
    /**
     * Ticks every 1000 ms over 3000 ms. Field initialisers run before any constructor body, so the
     * timer exists before startCountdown can be reached.
     */
    private GiftTimeCount timeCount = new GiftTimeCount(DURATION_MS, 1000);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClickSend:
                // The identity check limits the action to this button's own send image.
                if (v == sendImage) {
                    startCountdown();
                    if (listener != null) {
                        listener.onDoubleClick(this);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCallbacks();
        // Cancelling here means onFinish, and so onSendComplete, does not run for a button that
        // has been detached.
        timeCount.cancel();
    }

    public LuckGiftSendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LuckGiftSendButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setDoubleClickListener(DoubleClickListener listener) {
        this.listener = listener;
        // 设置监听后直接开始倒计时
        startCountdown();
    }

    public void stopCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private class GiftTimeCount extends CountDownTimer {

        private GiftTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) { //计时过程显示
            // Rounds up to whole seconds: 2400 ms left shows "3 S", and 400 ms left shows "1 S".
            timeText.setText(String.format("%s S", (millisUntilFinished / 1000) + 1));
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // The button is hidden before the listener is called, so the listener sees it already
            // GONE.
            setVisibility(GONE);
            if (listener != null) {
                listener.onSendComplete(LuckGiftSendButton.this);
            }
        }
    }
}
