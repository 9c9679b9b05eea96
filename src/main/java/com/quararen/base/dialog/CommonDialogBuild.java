/*
 * Chained setters collect dialog settings, and build() passes them to CommonDialog's six-argument
 * constructor and then attaches the listener. The defaults feed onCreate's empty checks: the empty
 * title and message are hidden, and the empty confirmText keeps the layout's label. With the
 * default hideCancel false, the cancel button stays visible with its layout label even though
 * cancelText is null. Context must be set before build(), because it goes to the Dialog
 * constructor.
 */
package com.quararen.base.dialog;

import android.content.Context;

public class CommonDialogBuild {
    private Context context;
    private String cancelText = null;
    private String confirmText = "";
    private String title = "";
    private String message = "";
    private CommonDialogListener listener;
    private Boolean hideCancel = false;

    public CommonDialogBuild setContext(Context context) {
        this.context = context;
        return this;
    }

    public CommonDialogBuild setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CommonDialogBuild setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CommonDialogBuild setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialogBuild setMessage(String message) {
        this.message = message;
        return this;
    }


    public CommonDialogBuild setHideCancel(Boolean hideCancel) {
        this.hideCancel = hideCancel;
        return this;
    }

    public CommonDialogBuild setListener(CommonDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 创建dialog
     */
    public CommonDialog build() {
        CommonDialog commonDialog = new CommonDialog(context, title, message, cancelText, confirmText, hideCancel);
        commonDialog.setListener(listener);
        return commonDialog;
    }
}
