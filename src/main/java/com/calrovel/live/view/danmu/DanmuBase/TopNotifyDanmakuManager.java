/*
 * Adapts TopNotifyAnimDanmu channels to DanmakuQueueManager: a channel counts as busy while its
 * showing flag is set, and an idle channel plays the queued AllWorldModel item as a lucky-gift
 * banner.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.AllWorldModel;

/** Queues AllWorldModel items for its TopNotifyAnimDanmu channels. */
public class TopNotifyDanmakuManager extends DanmakuQueueManager<AllWorldModel, TopNotifyAnimDanmu> {

    @Override
    protected boolean isShowing(TopNotifyAnimDanmu channel) {
        return channel.showing;
    }

    @Override
    protected void show(TopNotifyAnimDanmu channel, AllWorldModel item) {
        channel.show(item);
    }
}
