package com.calrovel.live.view.danmu.DanmuBase;

import android.content.Context;
import android.util.AttributeSet;

import com.calrovel.live.model.AllWorldModel;

/** The site-wide big/lucky gift banner. */
public class TopNotifyAnimDanmu extends TextDanmakuChannel {

    public TopNotifyAnimDanmu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(AllWorldModel model) {
        AllWorldModel.ContentsBean contents = model.getContents();
        showText(model.getNickname() + " 送出 " + (contents == null ? "" : contents.getGrab() + " 中得 " + contents.getMutil() + " 倍大奖"), null);
    }
}
