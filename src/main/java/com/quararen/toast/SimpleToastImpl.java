package com.quararen.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Default toast: makes an android Toast, places it when a gravity is given, and shows it.
 */
public class SimpleToastImpl {

    public Toast show(Context context, CharSequence msgStr, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, msgStr, duration);
        if (gravity != 0) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
        return toast;
    }
}
