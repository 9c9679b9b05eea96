/*
 * A full-height, non-cancelable dialog that shows BaseWebDialog's mWebView in a fixed layout,
 * detaches it on dismiss and notifies the listener.
 */
package com.calrovel.live.room.dialog;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

import org.jetbrains.annotations.NotNull;

public class WebFullFragmentDialog extends BaseWebDialog {

    private LinearLayout layout;

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_full_web;
    }

    @Override
    public void init() {
        super.init();
        layout = getView().findViewById(R.id.layou);
        layout.addView(mWebView);
    }

    {
        // Runs in the instance initializer, at construction, before any lifecycle callback.
        applyGravityStyle(GravityEnum.HeightFullScreen);
        applyCancelable(false);
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Frees mWebView from this container so a reused instance can add it again.
        layout.removeAllViews();
        if(listener!=null){
            listener.webDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
