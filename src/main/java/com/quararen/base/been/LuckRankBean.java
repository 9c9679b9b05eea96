/*
 * One entry of a ranking, holding a user id, nickname, face string and price, all stored and
 * returned unchanged.
 */
package com.quararen.base.been;

/**
 * desc:抽奖榜
 */
public class LuckRankBean {

    private int user_id;
    private String nickname;
    private String face;
    /**
     * price is an int, so it holds whole numbers only and reads 0 until it is set.
     */
    private int price;

    public String getFace() {
        return face;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPrice() {
        return price;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
