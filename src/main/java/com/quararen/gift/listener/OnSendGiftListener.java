/*
 * Listener for the gift sending flow. It covers the start of a send, sent-gift and luck results
 * with the new balance, chest and luck gift outcomes, and balance updates and refreshes.
 */
package com.quararen.gift.listener;

import com.quararen.base.been.ChestGiftBean;
import com.quararen.base.been.GiftItemBean;
import com.quararen.base.been.GiftLuckBean;
import com.quararen.base.been.balance.DiamondsBean;

/**
 * 礼物发送回调接口
 */
public interface OnSendGiftListener {
    void onSendStart();

    void onGiftSent(int type, GiftItemBean gift, DiamondsBean balanceBean);

    void onLuckResult(int type, DiamondsBean balanceBean);

    void onChestGift(ChestGiftBean chestGiftList);

    void onLuckGift(GiftItemBean gift, GiftLuckBean giftLuckBean);  //幸运礼物赠送后返回的结果

    void onBalanceUpdated(DiamondsBean balanceBean);

    void onBalanceRefreshed(DiamondsBean balanceBean);
}
