/*
 * Counting send button that stays hidden until it is first bumped. Each setDoubleClickListener
 * call adds one to a counter, shows the count as "x N", makes the view visible and restarts a
 * three-second countdown. When the countdown runs out with no further bump, the count resets to
 * zero, the view hides and the listener's onDoubleClick is called. Attaching to a window resumes
 * the countdown if a count is pending. Detaching cancels the countdown and clears the handler's
 * messages.
 */
package com.quararen.gift.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quararen.gift.R;

/**
 * 赠送礼物按钮
 * - 三秒内再次调用则数字加一，计时结束后隐藏。
 */
public class ChestGiftSendButton extends FrameLayout implements View.OnClickListener {

    TextView timeView;
    DoubleClickListener listener;
    private int clickCount = 0;
    private Handler handler;
    private static final int COUNTDOWN_MILLIS = 3000;
    /**
     * One shared countdown: 3000 ms in total, with onTick every 100 ms. onTick does nothing, so
     * only onFinish has an effect.
     */
    private GiftTimeCount timeCount = new GiftTimeCount(COUNTDOWN_MILLIS, 100);

    private void increaseCount() {
        clickCount++;
        timeView.setText("x " + clickCount);
        this.setVisibility(View.VISIBLE);
        // Cancelling before starting restarts the full 3000 ms window. Three calls made one second
        // apart keep the button visible and show "x 3", and the countdown then ends three seconds
        // after the last call.
        timeCount.cancel();
        timeCount.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void initView(Context context) {
        // Handler on the context's main looper. Only cancelCallbacks touches it, and that removes
        // every pending message and callback.
        handler = new Handler(context.getMainLooper());
        LayoutInflater.from(context).inflate(R.layout.gift_button_chest_gift_send, this);
        this.setVisibility(GONE);

        timeView = this.findViewById(R.id.tv_time);
    }

    public ChestGiftSendButton(Context context) {
        super(context);
        initView(context);
    }

    public ChestGiftSendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Besides storing the listener, each call counts one press and shows the button, so calling it
     * again is how a repeated send is registered.
     */
    public void setDoubleClickListener(DoubleClickListener listener) {
        this.listener = listener;
        increaseCount();

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancelled the old countdown, so a pending count gets a fresh full three
        // seconds after the view is reattached.
        if (clickCount > 0) {
            timeCount.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timeCount.cancel();
        cancelCallbacks();
    }

    public void cancelCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public interface DoubleClickListener {
        void onDoubleClick(FrameLayout view);

        void onSendComplete(FrameLayout view);
    }

    public ChestGiftSendButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 赠送礼物计时器
     */
    private class GiftTimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private GiftTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //表示过了多少毫秒调用一次这里
        }

        @Override
        public void onFinish() {
            //计时结束，重置计数并隐藏
            clickCount = 0;
            ChestGiftSendButton.this.setVisibility(GONE);
            if (listener != null) {
                listener.onDoubleClick(ChestGiftSendButton.this);
            }
        }
    }
}
