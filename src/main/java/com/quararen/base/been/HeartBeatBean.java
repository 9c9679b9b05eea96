/*
 * Carries one int, on_mike, which reads 0 until set.
 */
package com.quararen.base.been;

public class HeartBeatBean {

    private int on_mike;

    public int getOn_mike() {
        return on_mike;
    }

    public void setOn_mike(int on_mike) {
        this.on_mike = on_mike;
    }
}
