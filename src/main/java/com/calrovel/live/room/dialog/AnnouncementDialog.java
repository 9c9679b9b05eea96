/*
 * Shows announcement text in a centered, full-width, undimmed dialog that closes through its
 * button. setAnnouncement must be called before init reads announcementStr.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

public class AnnouncementDialog extends BaseDialogFragment {
    private TextView tvAnnounce;
    private Button btnCancel;
    private String announcementStr;


    @Override
    public void init() {
        // The back key and taps outside no longer cancel the dialog, which leaves btnCancel as the
        // way to close it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        tvAnnounce = getView().findViewById(R.id.tvAnnounce);
        btnCancel = getView().findViewById(R.id.btnCancel);
        tvAnnounce.setText(announcementStr);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // applyGravityStyle runs before the width and dim changes, so those attributes are written
        // last.
        applyGravityStyle(GravityEnum.Center);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);

    }

    public void setAnnouncement(String announcementStr) {
        this.announcementStr = announcementStr;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_announcement;
    }
}
