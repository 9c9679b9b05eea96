/*
 * Collects a title, a message, which buttons to show and a listener through setters. Each show
 * call then builds a fresh AlertDialog from the current fields, so settings made after show apply
 * only to the next one. The button lambdas read the listener when tapped, so it may be null or set
 * later.
 */
package com.calrovel.live.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A title, a message and confirm/cancel buttons; either button may be hidden (one-button
 * notices), and the listener hears which was tapped.
 */
public class CustomDialog {

    public interface OnCustomClickListener {
        void onConfirmClick();

        void onCancelClick();
    }

    private final Context context;
    private String title;
    private String message;
    private boolean showConfirm = true;
    private boolean showCancel = true;
    private OnCustomClickListener listener;

    public CustomDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Only the confirm button. */
    public void setSingleButton() {
        showCancel = false;
    }

    public void hideCancelButton() {
        showCancel = false;
    }

    public void hideConfirmButton() {
        showConfirm = false;
    }

    public void setOnCustomClickListener(OnCustomClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        // With both buttons hidden the dialog has no button, and the listener is never called.
        if (showConfirm) {
            builder.setPositiveButton("确定", (dialog, which) -> {
                if (listener != null) listener.onConfirmClick();
            });
        }
        if (showCancel) {
            builder.setNegativeButton("取消", (dialog, which) -> {
                if (listener != null) listener.onCancelClick();
            });
        }
        builder.show();
    }
}
