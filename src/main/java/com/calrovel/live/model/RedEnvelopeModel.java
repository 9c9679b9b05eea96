package com.calrovel.live.model;

import java.io.Serializable;

/** A room's "normal_BigRedPackets" message: who got how many coins from the red packet. */
public class RedEnvelopeModel implements Serializable {
    private String nickname;
    private String coin;

    public String getNickname() {
        return nickname;
    }

    public String getCoin() {
        return coin;
    }
}
