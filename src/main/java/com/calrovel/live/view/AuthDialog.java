package com.calrovel.live.view;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks for real-name authentication before an action that needs it (link mic): OK leads to
 * the authentication page, cancel leaves it for later.
 */
public class AuthDialog {

    public interface Callback {
        void onOK();

        void onCancel();
    }

    public void showDialog(Activity activity, String title, String msg, boolean cancelable, int okColor,
                           String okText, String cancelText, Callback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (dialog, which) -> callback.onOK())
                .setNegativeButton(cancelText, (dialog, which) -> callback.onCancel())
                .show();
    }
}
