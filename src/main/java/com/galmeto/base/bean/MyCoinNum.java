package com.galmeto.base.bean;

/** The user's coins (getMyCoin). */
public class MyCoinNum {
    private String coin;

    public String getCoin() {
        return coin;
    }
}
