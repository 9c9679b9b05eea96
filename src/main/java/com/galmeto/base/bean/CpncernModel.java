/*
 * Serializable holder for a user's profile fields plus a token and a follow flag, read and written
 * through getters and setters.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class CpncernModel implements Serializable{


    /**
     * uid : 111111
     * follow : true
     * sign : 这是个好人
     * xanchor : true
     * vip_level : 1
     */

    private String uid;
    private String nickname;
    private String avatar;
    private String sign;
    /**
     * Held as a String although the sample shows true, so a check against it compares text, not a
     * boolean.
     */
    private String xanchor;
    private String vip_level;
    /**
     * Starts as an empty string rather than null, so getToken returns a non-null value until
     * setToken is given null.
     */
    private String token = "";
    /**
     * Boxed Boolean defaulting to true; setFollow(null) stores null, and unboxing the result of
     * isFollow into a boolean would then throw NullPointerException.
     */
    private Boolean follow = true;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getXanchor() {
        return xanchor;
    }

    public Boolean isFollow() {
        return follow;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFollow(Boolean follow) {
        this.follow = follow;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    /**
     * Leaves out token and follow, so logging this object does not print the token.
     */
    @Override
    public String toString() {
        return "CpncernModel{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sign='" + sign + '\'' +
                ", xanchor='" + xanchor + '\'' +
                ", vip_level='" + vip_level + '\'' +
                '}';
    }
}
