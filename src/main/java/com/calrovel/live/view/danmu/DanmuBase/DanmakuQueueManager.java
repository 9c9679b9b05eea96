package com.calrovel.live.view.danmu.DanmuBase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Queues danmaku items of one kind and hands each to the first of its channels that is free;
 * a channel's onDismiss lets the next queued item through.
 */
public abstract class DanmakuQueueManager<T, C> implements DanmakuActionInter {

    private final LinkedList<T> queue = new LinkedList<>();
    private final List<C> channels = new ArrayList<>();

    public void addChannel(C channel) {
        channels.add(channel);
    }

    public void addDanmu(T item) {
        queue.add(item);
        showNext();
    }

    @Override
    public void onDismiss() {
        showNext();
    }

    private void showNext() {
        for (C channel : channels) {
            if (queue.isEmpty()) return;
            if (!isShowing(channel)) show(channel, queue.poll());
        }
    }

    protected abstract boolean isShowing(C channel);

    protected abstract void show(C channel, T item);
}
