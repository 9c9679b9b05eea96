package com.calrovel.live.view.danmu.DanmuBase;

/** Queues DanmakuEntity items for its DanmakuQuanzhan channels; a tap on them does nothing. */
public class DanmakuQzActionManager extends DanmakuActionManager {

    public DanmakuQzActionManager() {
        super(null);
    }
}
