/*
 * Callback for a tapped gift item, plus a separate refresh signal.
 */
package com.quararen.gift.listener;

import com.quararen.base.been.GiftItemBean;

public interface OnGiftItemClickListener {
    void onItemClick(GiftItemBean giftItemBean);

    void onRefresh();
}
