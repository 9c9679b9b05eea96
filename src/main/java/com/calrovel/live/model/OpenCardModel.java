/*
 * Mutable holder for four strings, two user ids (uid and ouid) plus an avatar and nickname, each
 * with a plain getter and setter and no validation.
 */
package com.calrovel.live.model;

public class OpenCardModel {
    private String uid;
    private String avatar;
    /**
     * Stored independently of uid; nothing here ties the two ids together.
     */
    private String ouid;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOuid() {
        return ouid;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
