/*
 * Binds the queue manager to game-reward channels. A channel is busy while its showing flag is
 * set, and each free one receives the next queued model through showGameReward.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.GameDanmakuModel;

/** Queues GameDanmakuModel items for its DanmakuGameReward channels. */
public class DanmakuGameActionManager extends DanmakuQueueManager<GameDanmakuModel, DanmakuGameReward> {

    @Override
    protected boolean isShowing(DanmakuGameReward channel) {
        return channel.showing;
    }

    @Override
    protected void show(DanmakuGameReward channel, GameDanmakuModel item) {
        channel.showGameReward(item);
    }
}
