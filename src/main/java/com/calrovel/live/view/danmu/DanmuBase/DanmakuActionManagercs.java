package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.DanmakuEntity;

/** Queues DanmakuEntity items for its Danmakuchuansong channels. */
public class DanmakuActionManagercs extends DanmakuQueueManager<DanmakuEntity, Danmakuchuansong> {

    private final DanmuOnClick onClick;

    public DanmakuActionManagercs(DanmuOnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected boolean isShowing(Danmakuchuansong channel) {
        return channel.showing;
    }

    @Override
    protected void show(Danmakuchuansong channel, DanmakuEntity item) {
        channel.show(item, onClick);
    }
}
