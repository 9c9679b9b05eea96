/*
 * A read-only row set by the parser; join_time is kept exactly as the answer's string, and no date
 * parsing happens here.
 */
package com.galmeto.base.bean;

/**
 * A room manager row.
 */
public class MangerModel {

    private String uid;
    private String nickname;
    private String avatar;
    private String join_time;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getJoin_time() {
        return join_time;
    }
}
