package com.calrovel.live.view.danmu.DanmuBase;

import android.content.Context;
import android.util.AttributeSet;

import com.calrovel.live.model.DanmakuEntity;

/** A danmaku line: the sender's name and text; a tap goes to onClick with the line. */
public class DanmakuQuanzhan extends TextDanmakuChannel {

    public DanmakuQuanzhan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(DanmakuEntity entity, DanmuOnClick onClick) {
        showText(entity.getNickName() + "：" + entity.getMsg(), onClick == null ? null : v -> onClick.onDanmuClick(entity));
    }
}
