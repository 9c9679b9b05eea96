package com.calrovel.live.view.danmu.DanmuBase;

import android.content.Context;
import android.util.AttributeSet;

import com.calrovel.live.model.AllWorldModel;

/** The site-wide big/lucky gift banner: the lucky-gift banner that crosses the screen once. */
public class TopNotifyAnimDanmu extends DanmakuLuckGift {

    public TopNotifyAnimDanmu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(AllWorldModel model) {
        showLuckGift(model);
    }

    public void resetAnimations() {
        resetAnimation();
        showing = false;
    }
}
