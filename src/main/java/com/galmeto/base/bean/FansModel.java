package com.galmeto.base.bean;

/**
 * A fans-group member row: the fan's uid, nickname and avatar.
 */
public class FansModel {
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
