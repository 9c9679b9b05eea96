/*
 * Builds a Toast whose view is an inflated custom layout with the message placed in its text view.
 * Callers use makeText and then show, mirroring the platform Toast API.
 */
package com.quararen.base.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quararen.base.R;

public class XXHToast {

    private Toast toast;

    private XXHToast(Context context, CharSequence text, int duration) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout parameters are not resolved against any
        // container.
        final View inflate = inflater.inflate(R.layout.base_eplay_toast, null);
        TextView textView = inflate.findViewById(R.id.textView1);
        textView.setText(text);
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(inflate);
    }

    public static XXHToast makeText(Context context, CharSequence text, int duration) {
        return new XXHToast(context, text, duration);
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
    }
}
