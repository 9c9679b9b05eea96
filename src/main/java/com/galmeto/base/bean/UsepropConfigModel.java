package com.galmeto.base.bean;

/** The price of the room's paid props (getAllprice), and what a bought prop answers (getUseprop). */
public class UsepropConfigModel {
    /** Coins a danmaku costs. */
    private String danmu;

    public String getDanmu() {
        return danmu;
    }
}
