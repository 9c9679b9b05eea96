package com.galmeto.base.bean;

/** IM payload: a goddess-kiss reward to an anchor. */
public class GoddessKissRewardModel {
    private String nickname;
    private String goddess_name;
    private String coin;
    private int auid;

    public String getNickname() { return nickname; }
    public String getGoddess_name() { return goddess_name; }
    public String getCoin() { return coin; }
    public int getAuid() { return auid; }
}
