package com.galmeto.base.bean;

/** Goddess-pick reward: which goddess, whether it won and the coins. */
public class PickGoddessRewardModel {
    private int goddess;
    private int is_award;
    private String coin;

    public int getGoddess() { return goddess; }
    public int getIs_award() { return is_award; }
    public String getCoin() { return coin; }
}
