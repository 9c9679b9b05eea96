/*
 * An edit text, built on MentionEditText, that reports the back key to an optional listener before
 * the input method handles it.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class InputEditText extends MentionEditText {

    public InputEditText(Context context) {
        super(context);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnBackListener onBackListener;

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    /**
     * Fires only on the back key's release, so one press gives one call, then defers to the
     * parent, so the key is not consumed here.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (null != onBackListener)
                onBackListener.onBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnBackListener {
        void onBack();
    }
}
