/*
 * Holds two strings and a numeric serial number, each with a plain getter and setter, and
 * validates or derives nothing.
 */
package com.quararen.base.been;

/**
 * com.quararen.base.been
 */
public class PitMikeBean {

    /**
     * mike :
     * own_mike :
     * serial_number :
     */

    private String mike;
    private String own_mike;
    /**
     * Stored as a primitive long, so an unset value reads as 0 rather than null.
     */
    private long serial_number;

    public String getMike() {
        return mike;
    }

    public String getOwn_mike() {
        return own_mike;
    }

    public long getSerial_number() {
        return serial_number;
    }

    public void setMike(String mike) {
        this.mike = mike;
    }

    public void setOwn_mike(String own_mike) {
        this.own_mike = own_mike;
    }

    public void setSerial_number(long serial_number) {
        this.serial_number = serial_number;
    }
}
