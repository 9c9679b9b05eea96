/*
 * Carries the MVP, a punishment duration and a winner, the same three fields PkInfo also holds,
 * each with a plain getter and setter. Unlike PkInfo, it does not implement Serializable.
 */
package com.quararen.base.been;

/**
 * com.quararen.base.been
 */
public class PkPunishmentBean {



    /**
     * mvp : {"head_url":"","nickname":"","score":"","user_id":""}
     * punishment_time : 0
     * winner :
     */

    private PkMvpBean mvp;
    /**
     * A primitive int, so an unset value reads as 0.
     */
    private int punishment_time;
    private WinnerType winner;

    public PkMvpBean getMvp() {
        return mvp;
    }

    public int getPunishment_time() {
        return punishment_time;
    }

    public WinnerType getWinner() {
        return winner;
    }

    public void setMvp(PkMvpBean mvp) {
        this.mvp = mvp;
    }

    public void setPunishment_time(int punishment_time) {
        this.punishment_time = punishment_time;
    }

    public void setWinner(WinnerType winner) {
        this.winner = winner;
    }

}
