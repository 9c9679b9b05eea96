package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.DanmakuEntity;

/** A tap on a danmaku line (its sender). */
public interface DanmuOnClick {
    void onDanmuClick(DanmakuEntity entity);
}
