package com.galmeto.base.bean;

/** Result of opening a room red envelope. */
public class OpenRedEnvelopeModel {
    private String coin;

    public String getCoin() { return coin; }
}
