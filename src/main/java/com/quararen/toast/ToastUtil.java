/*
 * Shows a short toast, first moving the call to the main thread when it comes from any other
 * thread.
 */
package com.quararen.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts through ToastFactory's implementation, always shown on the main thread.
 */
public class ToastUtil {

    /**
     * Bound to the main looper when the class loads, so it can post from any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final CharSequence msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters show on the main thread, where the check then passes.
            mainHandler.post(() -> show(context, msg));
            return;
        }
        // A gravity of 0 leaves the toast at its default position.
        ToastFactory.getToastImpl().show(context, msg, Toast.LENGTH_SHORT, 0, 0, 0);
    }

    public static void showToast(Context context, CharSequence msg) { show(context, msg); }
}
