package com.galmeto.base.bean;

/**
 * The goddess reward reminder shown on entering a room.
 */
public class RemindDataModel {

    private String coin;

    public String getCoin() {
        return coin;
    }
}
