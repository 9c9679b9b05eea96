package com.galmeto.base.bean;

/**
 * The goddess reward reminder shown on entering a room.
 */
public class RemindDataModel implements java.io.Serializable {

    private String coin;

    public String getCoin() {
        return coin;
    }
}
