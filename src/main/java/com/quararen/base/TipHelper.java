package com.quararen.base;

import android.content.Context;
import android.os.Vibrator;

/**
 * Tells the user of an event by vibrating the device.
 */
public class TipHelper {

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
