/*
 * A WebView whose constructors all pass the context through fixContext, and those taking an
 * AttributeSet also turn off file access and password saving. fixContext swaps in a context built
 * from an empty Configuration only on API 21 and 22; on other levels the caller's context is used
 * unchanged.
 */
package com.quararen.base.weigdt;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context) {
        super(fixContext(context));
    }

    /**
     * The check runs from LOLLIPOP up to but not including M, so API 23 and above, and 20 and
     * below, get back the same context object.
     */
    public static Context fixContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public LollipopFixedWebView(Context context, AttributeSet attributeSet) {
        super(fixContext(context), attributeSet);
        configureSettings();
    }

    /**
     * Runs after super has built the WebView, since getSettings needs the constructed view.
     */
    private void configureSettings() {
        getSettings().setAllowFileAccess(false);
        getSettings().setSavePassword(false);
    }

    public LollipopFixedWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(fixContext(context), attributeSet, defStyleAttr);
        configureSettings();
    }

    @TargetApi(21)
    public LollipopFixedWebView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(fixContext(context), attributeSet, defStyleAttr, defStyleRes);
        configureSettings();
    }

    public LollipopFixedWebView(Context context, AttributeSet attributeSet, int defStyleAttr, boolean privateBrowsing) {
        super(fixContext(context), attributeSet, defStyleAttr, privateBrowsing);
        configureSettings();
    }
}
