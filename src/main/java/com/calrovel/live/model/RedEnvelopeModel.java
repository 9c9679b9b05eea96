package com.calrovel.live.model;

/** A big red-envelope win (system message body): who got how many coins. */
public class RedEnvelopeModel {
    private String nickname;
    private String coin;

    public String getNickname() { return nickname; }
    public String getCoin() { return coin; }
}
