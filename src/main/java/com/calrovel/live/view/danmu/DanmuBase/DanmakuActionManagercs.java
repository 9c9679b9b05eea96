package com.calrovel.live.view.danmu.DanmuBase;

/** Queues DanmakuEntity items for its Danmakuchuansong channels, as DanmakuActionManager does. */
public class DanmakuActionManagercs extends DanmakuActionManager {

    public DanmakuActionManagercs(DanmuOnClick onClick) {
        super(onClick);
    }
}
