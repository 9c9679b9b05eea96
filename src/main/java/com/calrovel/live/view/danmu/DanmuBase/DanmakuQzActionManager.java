package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.DanmakuEntity;

/** Queues DanmakuEntity items for its DanmakuQuanzhan channels. */
public class DanmakuQzActionManager extends DanmakuQueueManager<DanmakuEntity, DanmakuQuanzhan> {

    @Override
    protected boolean isShowing(DanmakuQuanzhan channel) {
        return channel.showing;
    }

    @Override
    protected void show(DanmakuQuanzhan channel, DanmakuEntity item) {
        channel.show(item, null);
    }
}
