/*
 * Fills in the queue manager's two hooks for plain danmaku lines. A channel counts as busy while
 * its showing flag is set, and each item is drawn with the click callback given at construction,
 * which may be null.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.DanmakuEntity;

/** Queues DanmakuEntity items for its DanmakuChannel channels. */
public class DanmakuActionManager extends DanmakuQueueManager<DanmakuEntity, DanmakuChannel> {

    private final DanmuOnClick onClick;

    public DanmakuActionManager(DanmuOnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected boolean isShowing(DanmakuChannel channel) {
        return channel.showing;
    }

    @Override
    protected void show(DanmakuChannel channel, DanmakuEntity item) {
        channel.show(item, onClick);
    }
}
