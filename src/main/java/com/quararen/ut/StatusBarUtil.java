/*
 * Adjusts an activity's status bar: it can make the bar transparent with content laid out beneath
 * it, switch the bar's icon colour, and read the bar's height. The first two edit the decor view's
 * system UI visibility flags and keep any flags already set, so they can be combined in either
 * order.
 */
package com.quararen.ut;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class StatusBarUtil {

    /**
     * Transparent status bar with the content laid out beneath it.
     */
    public static void setStatusBar(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // OR-ing into the current flags keeps earlier settings. LAYOUT_FULLSCREEN lets content
        // extend under the bar, and LAYOUT_STABLE keeps the layout insets steady as the bars show
        // and hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * dark true gives dark status bar icons and text (for light pages), false light ones.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing only this bit leaves the layout flags from setStatusBar in place.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform has no such dimension, and 0 px is returned.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
