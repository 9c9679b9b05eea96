/*
 * Centered dialog that places the inherited mWebView inside a LinearLayout after super.init and
 * closes when the close icon is tapped.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

public class GoddessRecordWebDialog extends BaseWebDialog {


    private LinearLayout layout;
    private ImageView ivClose;

    @Override
    public void init() {
        super.init();
        layout = getView().findViewById(R.id.layou);

        // The close icon's id comes from com.galmeto.im.R, while the container and the layout come
        // from this module's R.
        ivClose = getView().findViewById(com.galmeto.im.R.id.ivClose);
        layout.addView(mWebView);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        applyGravityStyle(GravityEnum.Center);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_goddess_record;
    }
}
