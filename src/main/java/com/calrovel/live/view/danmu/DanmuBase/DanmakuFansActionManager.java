/*
 * Binds the queue manager to fans-group banners. A channel is busy while its showing flag is set,
 * and each queued string is passed on unchanged.
 */
package com.calrovel.live.view.danmu.DanmuBase;


/** Queues String items for its DanmakuFansGroup channels. */
public class DanmakuFansActionManager extends DanmakuQueueManager<String, DanmakuFansGroup> {

    @Override
    protected boolean isShowing(DanmakuFansGroup channel) {
        return channel.showing;
    }

    @Override
    protected void show(DanmakuFansGroup channel, String item) {
        channel.show(item);
    }
}
