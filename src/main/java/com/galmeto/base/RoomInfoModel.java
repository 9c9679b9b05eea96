package com.galmeto.base;

/**
 * A room's info: link-mic and pollen timers, first-charge countdown and its top PK ranks.
 */
public class RoomInfoModel {

    private long can_first_recharge_time;
    private int lm_time;
    private String lm_avatar;
    private int pollen_time;
    private int topPK;
    private int topPK_user;

    public long getCan_first_recharge_time() {
        return can_first_recharge_time;
    }

    public int getLm_time() {
        return lm_time;
    }

    public String getLm_avatar() {
        return lm_avatar;
    }

    public int getPollen_time() {
        return pollen_time;
    }

    public int getTopPK() {
        return topPK;
    }

    public int getTopPK_user() {
        return topPK_user;
    }
}
