/*
 * Holds the free-draw flag and today's remaining count as plain ints; nothing limits isfree to 0
 * or 1 or keeps rem from going negative.
 */
package com.galmeto.base.bean;

public class DrawFreeBean {
    /**免费抽奖显示 1是 0否**/
    private int isfree;
    /**今日剩余次数**/
    private int rem;

    public DrawFreeBean() {
    }

    public int getIsfree() {
        return isfree;
    }

    public void setIsfree(int isfree) {
        this.isfree = isfree;
    }

    public int getRem() {
        return rem;
    }

    public void setRem(int rem) {
        this.rem = rem;
    }
}
