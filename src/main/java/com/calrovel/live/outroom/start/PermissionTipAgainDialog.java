/*
 * A non-cancelable dialog with two buttons. Cancel logs out through App, closes the dialog and its
 * host activity, then ends the process. Confirm closes the dialog and calls the listener set
 * through setOnClickConfirmListener; if no listener has been set by then, the tap only dismisses.
 * markPermissionConfirmed sets the "PermissionInfoConfirm" flag in the "PermissionState" store.
 */
package com.calrovel.live.outroom.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quararen.ut.SpUtil;
import com.calrovel.live.R;
import com.calrovel.live.application.App;

public class PermissionTipAgainDialog extends DialogFragment implements View.OnClickListener {
    //取消
    private TextView cancelButton;
    //确定
    private TextView confirmButton;
    //用户信息协议
    private TextView userInfoText;
    private OnClickConfirmListener confirmListener;


    public interface OnClickConfirmListener {
        void onConfirm();
    }

    public static PermissionTipAgainDialog newInstance() {
        return new PermissionTipAgainDialog();
    }

    private void initView(View v) {
        cancelButton = v.findViewById(R.id.btnCancel);
        confirmButton = v.findViewById(R.id.btnConfirm);
        userInfoText = v.findViewById(R.id.tvUserInfo);

        setListener();
        afterInitView();
    }

    private void setListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void afterInitView() {

    }

    /**
     * Reads the flag first and writes only when it is false or absent, so repeated calls leave the
     * store unchanged.
     */
    public void markPermissionConfirmed() {
        if (!SpUtil.get("PermissionState").getBoolean("PermissionInfoConfirm", false)){
            SpUtil.get("PermissionState").putBoolean("PermissionInfoConfirm", true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logout, dismiss and finish run while the activity still exists. System.exit(0) then
            // ends the process and does not return, so the break is not reached.
            case R.id.btnCancel:
                App.getInstance().onAPPLogOut();
                dismiss();
                getActivity().finish();
                System.exit(0);
                break;
            case R.id.btnConfirm:
                // Confirm closes the dialog and notifies the listener; it does not write the permission flag.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentNoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_permission_tip_again, container, false);
        initView(view);
        // Back presses and outside touches do not close the dialog, so the user must choose one of
        // the two buttons.
        setCancelable(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setOnClickConfirmListener(OnClickConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
