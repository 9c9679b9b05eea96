package com.calrovel.live.view.danmu.DanmuBase;

/** What a danmaku channel tells its manager: the item on show has gone, show the next. */
public interface DanmakuActionInter {
    void onDismiss();
}
