package com.quararen.gift.listener;

/**
 * What the gift panel asks its host to do: open the luck rank, recharge, shells, the reward
 * history, the noble centre or the chest rules, and hear that a gift was sent.
 */
public interface OnGiftListener {
    void onLuckRankClick();

    void onMoneyClick();

    void onShellClick();

    void onRewardHistoryClick();

    void onOpenNobleClick();

    void onChestExplainClick();

    void onGiftSend();
}
