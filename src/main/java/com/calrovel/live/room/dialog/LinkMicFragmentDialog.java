/*
 * Bottom sheet with one button that starts a link-mic request. The first tap shows an in-progress
 * message, swaps the icon, disables the button and then calls OnStartLinkMicListener.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

/**
 * 发起连麦弹框
 */
public class LinkMicFragmentDialog extends BaseDialogFragment {


    public interface OnStartLinkMicListener {
        void startLinkMic();
    }
    ImageView ivVideoLinkmic;
    TextView tvLinkTip;

    private OnStartLinkMicListener linkMicListener;

    @Override
    public void init() {
        ivVideoLinkmic = getView().findViewById(R.id.iv_video_linkmic);
        tvLinkTip = getView().findViewById(R.id.tvLinkTip);
        ivVideoLinkmic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLinkTip.setText("正在连麦中…");
                ivVideoLinkmic.setImageResource(R.drawable.linking_mic);
                // Disabling the button keeps repeated taps from calling startLinkMic again while
                // the dialog is open.
                ivVideoLinkmic.setEnabled(false);
                if (linkMicListener != null) {
                    linkMicListener.startLinkMic();
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Bottom);
        // Back presses and outside taps may close this dialog.
        applyCancelable(true);
        Window window = getDialog().getWindow();
        // 设置无灰度效果
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dimAmount of 0 leaves the screen behind the dialog undimmed. The changed attributes
        // only take effect once they are written back with setAttributes.
        lp.dimAmount = 0;
        window.setAttributes(lp);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.fragment_dialog_linkmic_select;
    }

    public void setOnStartLinkMicListener(OnStartLinkMicListener linkMicListener) {
        this.linkMicListener = linkMicListener;
    }
}
