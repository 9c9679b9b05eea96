/*
 * Receives the gift chosen on a tab, together with its type key.
 */
package com.quararen.gift.listener;

import com.quararen.base.been.GiftItemBean;

/**
 * 礼物选中回调
 */
public interface OnGiftSelectedLisetner {
    void onGiftSelected(int type, GiftItemBean itemBean);
}
