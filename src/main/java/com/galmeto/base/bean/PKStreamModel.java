package com.galmeto.base.bean;

/** PK stream answer: whether the room runs the new PK flow, and both anchors' play URLs. */
public class PKStreamModel {
    private int is_new_pk;
    private int suid;
    private java.util.List<String> rplayUrl;
    private java.util.List<String> splayUrl;

    public int getIs_new_pk() { return is_new_pk; }
    /** The inviting anchor. */
    public int getSuid() { return suid; }
    /** Play URLs of the accepting (r) and inviting (s) anchors' streams. */
    public java.util.List<String> getRplayUrl() { return rplayUrl; }
    public java.util.List<String> getSplayUrl() { return splayUrl; }
}
