/*
 * Holds one int value with a getter and setter; the value reads 0 until it is set.
 */
package com.quararen.base.been.room;

public class EnterRoomBean {

    private int raiders_is_start;

    public int getRaiders_is_start() {
        return raiders_is_start;
    }

    public void setRaiders_is_start(int raiders_is_start) {
        this.raiders_is_start = raiders_is_start;
    }
}
