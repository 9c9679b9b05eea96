/*
 * Each call to a CommDialog method builds and shows a new AlertDialog and stores it in the field.
 * dismiss closes only the most recently stored dialog, and only while it is still showing.
 */
package com.galmeto.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import androidx.core.content.ContextCompat;

/**
 * The common confirm dialog: a title, a message, an OK button in the given colour and an
 * optional cancel button (none when its text is empty), reporting to a Callback.
 */
public class CommDialog {

    public interface Callback {
        void onCancel();

        void onOK();
    }

    /**
     * Replaced on every show call; a dialog shown earlier is no longer reachable through dismiss.
     */
    private AlertDialog dialog;

    /**
     * Short form: no title, not cancelable, and the fixed OK and cancel labels, so a cancel button
     * is always shown.
     */
    public void CommDialog(Context context, String msg, int okColor, Callback callback) {
        CommDialog(context, null, msg, false, okColor, "确定", "取消", callback);
    }

    public void CommDialog(Context context, String title, String msg, boolean cancelable, int okColor,
                           String ok, String cancel, final Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(ok, (d, which) -> {
                    if (callback != null) callback.onOK();
                });
        // A null or empty cancel text leaves out the negative button, so onCancel can then never
        // be called.
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, (d, which) -> {
                if (callback != null) callback.onCancel();
            });
        }
        // The button is only available after show; calling getButton before this returns null.
        dialog = builder.show();
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (okButton != null) {
            // okColor is a colour resource id resolved through ContextCompat, not a raw ARGB
            // value.
            okButton.setTextColor(ContextCompat.getColor(context, okColor));
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
