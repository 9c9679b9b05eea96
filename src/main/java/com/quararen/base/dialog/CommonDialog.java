/*
 * A confirm/cancel dialog. Its title, message and button texts are stored in fields by the
 * constructor and applied only in onCreate, which hides the title or message when its text is
 * empty. Either button dismisses the dialog first and then calls the matching CommonDialogListener
 * method, if a listener is set. CommonDialogBuild fills the fields through the six-argument
 * constructor.
 */
package com.quararen.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.quararen.base.R;

public class CommonDialog extends Dialog {
    private TextView messageView;
    private TextView titleView;
    private Button cancelButton;
    private Button confirmButton;
    private CommonDialogListener listener;
    private RelativeLayout rootView;

    /**
     * Centered by default; with false the message is left-aligned.
     */
    private boolean centerMessage = true;

    private String cancelText;
    private String confirmText;
    private String message;
    private String title;
    /**
     * Boxed, so a null passed to the constructor reaches the unboxing in onCreate and throws
     * there.
     */
    private Boolean hideCancel = false;
    @DrawableRes
    private int backgroundResId;
    /**
     * Parsed with Color.parseColor, which accepts forms such as "#RRGGBB" and throws
     * IllegalArgumentException on anything else; a null or empty value keeps the layout's color.
     */
    private String cancelTextColor;
    private String confirmTextColor;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public void setListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_tip);
        cancelButton = findViewById(R.id.btnCancel);
        confirmButton = findViewById(R.id.btnConfirm);
        messageView = findViewById(R.id.secret_pwd);
        titleView = findViewById(R.id.tvTitle);
        rootView = findViewById(R.id.root_view);
        //使得message可以滑动
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        // An empty cancelText hides the cancel button here, but the hideCancel line below decides
        // its final visibility.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Runs after the cancelText check, so with hideCancel false the button is shown even when
        // cancelText is empty and keeps the layout's own label.
        cancelButton.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so the listener runs with the dialog
                // already closed.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        if (backgroundResId != 0) {
            rootView.setBackgroundResource(backgroundResId);
        }
        if (!TextUtils.isEmpty(cancelTextColor)) {
            cancelButton.setTextColor(Color.parseColor(cancelTextColor));
        }
        if (!TextUtils.isEmpty(confirmTextColor)) {
            confirmButton.setTextColor(Color.parseColor(confirmTextColor));
        }
        messageView.setGravity(centerMessage ? Gravity.CENTER : Gravity.LEFT);
    }

    public CommonDialog(Context context, String title, String message, String cancelText, String confirmText, Boolean hideCancel) {
        super(context, R.style.common_dialog);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.title = title;
        this.message = message;
        this.hideCancel = hideCancel;
    }
}
