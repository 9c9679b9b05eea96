/*
 * Shows the given string unchanged on the shared sliding channel, with no tap handler attached.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import android.content.Context;
import android.util.AttributeSet;

/** The banner announcing a new fans-group member. */
public class DanmakuFansGroup extends TextDanmakuChannel {

    public DanmakuFansGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(String openStr) {
        showText(openStr, null);
    }
}
