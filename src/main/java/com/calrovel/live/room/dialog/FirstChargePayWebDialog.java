/*
 * Hosts the inherited mWebView full-height in a non-cancelable dialog. init adds it to the layout
 * after super.init, and onDismiss removes it again, so the web view no longer has a parent once
 * the dialog goes away. Android throws IllegalStateException when a View that still has a parent
 * is added to another layout.
 */
package com.calrovel.live.room.dialog;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

import org.jetbrains.annotations.NotNull;

public class FirstChargePayWebDialog extends BaseWebDialog {


    private RelativeLayout layout;

    @Override
    public void init() {
        super.init();
        layout = getView().findViewById(R.id.layou);
        layout.addView(mWebView);
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        layout.removeAllViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.HeightFullScreen);
        applyCancelable(false);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_choose_pay;
    }
}
