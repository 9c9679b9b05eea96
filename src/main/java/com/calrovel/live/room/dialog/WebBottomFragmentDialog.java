/*
 * A bottom-anchored, cancelable dialog that places BaseWebDialog's mWebView inside a layout the
 * caller chooses. setLayout must come before the view is created, since getViewLayoutId returns
 * mLayoutId, which is 0 until then. That layout needs the ids layou and llRoot. On dismiss the web
 * view is detached and the listener is told.
 */
package com.calrovel.live.room.dialog;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

import org.jetbrains.annotations.NotNull;

public class WebBottomFragmentDialog extends BaseWebDialog {

    private LinearLayout layout;
    private int mLayoutId;
    private LinearLayout llRoot;
    /**
     * 0 keeps llRoot's background; 1, set by setIsBackgroundGone, clears it in init.
     */
    private int isBackgroundGone = 0;

    @Override
    public int getViewLayoutId() {
        return mLayoutId;
    }

    @Override
    public void init() {
        super.init();
        layout = getView().findViewById(R.id.layou);
        llRoot = getView().findViewById(R.id.llRoot);
        layout.addView(mWebView);
        if (isBackgroundGone == 1) {
            llRoot.setBackgroundResource(0);
        }
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaching mWebView lets a reused instance be added again, since a view that still has a
        // parent can't be added to another.
        layout.removeAllViews();
        if (listener != null) {
            listener.webDismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Bottom);
        applyCancelable(true);
    }

    public void setIsBackgroundGone() {
        isBackgroundGone = 1;
    }

    public void setLayout(int layoutId) {
        this.mLayoutId = layoutId;
    }

}
