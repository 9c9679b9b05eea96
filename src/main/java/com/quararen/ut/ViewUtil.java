/*
 * Converts between dp and px using the system display density, rounded to the nearest whole
 * number.
 */
package com.quararen.ut;

import android.content.res.Resources;

public class ViewUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
