/*
 * Binds the queue manager to goddess-reward channels. A channel is busy while its showing flag is
 * set, and each free one receives the next queued model through showGoddessReward.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.GoddessDanmakuModel;

/** Queues GoddessDanmakuModel items for its DanmakuGoddessReward channels. */
public class DanmakuGoddessActionManager extends DanmakuQueueManager<GoddessDanmakuModel, DanmakuGoddessReward> {

    @Override
    protected boolean isShowing(DanmakuGoddessReward channel) {
        return channel.showing;
    }

    @Override
    protected void show(DanmakuGoddessReward channel, GoddessDanmakuModel item) {
        channel.showGoddessReward(item);
    }
}
