/*
 * Shows a web page in a bottom-anchored dialog by moving the base class's mWebView into the
 * container of this dialog's own layout.
 */
package com.calrovel.live.room.chat;

import android.widget.LinearLayout;

import com.calrovel.live.R;
import com.calrovel.live.room.dialog.BaseWebDialog;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

public class PayFansChatWebDialog extends BaseWebDialog {

    private LinearLayout layout;

    @Override
    public void init() {
        super.init();

        layout = getView().findViewById(R.id.layou);
        // Runs after super.init() and empties the container first, so the web view is its only
        // child.
        layout.removeAllViews();
        layout.addView(mWebView);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle( GravityEnum.Bottom);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_pay_fans_chat;
    }
}
