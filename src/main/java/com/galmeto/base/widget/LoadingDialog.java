/*
 * Keeps at most one non-cancelable dialog, holding a bare ProgressBar, through one shared
 * instance. Each show first dismisses whatever dialog is still held, then builds a new one for the
 * given context.
 */
package com.galmeto.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one loading spinner shown while a request runs: showing it again replaces the one up.
 */
public class LoadingDialog {

    private static final LoadingDialog INSTANCE = new LoadingDialog();

    private Dialog dialog;

    public static LoadingDialog getInstance() {
        return INSTANCE;
    }

    public void showLoadingDialog(Context context) {
        cancelLoadingDialog();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Back presses and outside taps can't close it, so it stays until cancelLoadingDialog is
        // called.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void cancelLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a second cancel does
        // nothing.
        dialog = null;
    }
}
