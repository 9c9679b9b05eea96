package com.galmeto.base.bean;

/**
 * A fans group's name and how often it may still be renamed this month.
 */
public class FansChatNameModel {

    private String fans_name;
    private int num;
    private int allNum;

    public String getFans_name() {
        return fans_name;
    }

    public int getNum() {
        return num;
    }

    public int getAllNum() {
        return allNum;
    }
}
