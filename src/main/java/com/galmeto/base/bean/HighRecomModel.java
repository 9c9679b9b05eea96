/*
 * A read-only row set by the parser; uid is a string, so identity checks must use equals rather
 * than ==.
 */
package com.galmeto.base.bean;

/**
 * A recommended anchor.
 */
public class HighRecomModel {

    private String uid;
    private String nickname;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
