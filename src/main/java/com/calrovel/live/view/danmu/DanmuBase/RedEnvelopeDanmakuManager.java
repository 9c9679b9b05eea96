/*
 * Binds the queue manager to red-envelope banners. A channel is busy while its showing flag is
 * set, and each free one receives the next queued model through show.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import com.calrovel.live.model.RedEnvelopeModel;

/** Queues RedEnvelopeModel items for its RedEnvelopeAnimDanmu channels. */
public class RedEnvelopeDanmakuManager extends DanmakuQueueManager<RedEnvelopeModel, RedEnvelopeAnimDanmu> {

    @Override
    protected boolean isShowing(RedEnvelopeAnimDanmu channel) {
        return channel.showing;
    }

    @Override
    protected void show(RedEnvelopeAnimDanmu channel, RedEnvelopeModel item) {
        channel.show(item);
    }
}
