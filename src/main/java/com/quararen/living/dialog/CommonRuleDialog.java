/*
 * Dialog that shows a fixed rules layout in the common dialog style and closes when its close view
 * is tapped.
 */
package com.quararen.living.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.quararen.living.R;

public class CommonRuleDialog extends Dialog {
    public CommonRuleDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_rule);

        // This has to come after setContentView, because findViewById searches the content that
        // line installs.
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
