package com.calrovel.live.view.danmu.DanmuBase;

import android.content.Context;
import android.util.AttributeSet;

/** The portal danmaku line: a DanmakuChannel of its own in the layout. */
public class Danmakuchuansong extends DanmakuChannel {

    public Danmakuchuansong(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
