package com.calrovel.live.view.danmu.DanmuBase;

import android.content.Context;
import android.util.AttributeSet;

/** The whole-site danmaku line: a DanmakuChannel of its own in the layout. */
public class DanmakuQuanzhan extends DanmakuChannel {

    public DanmakuQuanzhan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
