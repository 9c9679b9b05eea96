/*
 * Holds one ranking row as six strings, with paired getters and setters, no validation, and null
 * for any value never set.
 */
package com.galmeto.base.bean;

public class VoiceRankModel {

    /**
     * diff_amount and amount are text, so any arithmetic needs parsing first, and string
     * comparison puts "10" before "9", so a text sort does not order rows by size.
     */
    private String diff_amount;
    private String uid;
    private String avatar;
    private String nickname;
    private String amount;
    private String level;

    public String getAmount() {
        return amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDiff_amount() {
        return diff_amount;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDiff_amount(String diff_amount) {
        this.diff_amount = diff_amount;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
