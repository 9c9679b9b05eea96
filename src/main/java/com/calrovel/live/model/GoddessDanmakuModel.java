/*
 * Mutable holder for one goddess danmaku event. It keeps the sender's int uid, nickname, avatar
 * and level, several int type and status codes, award text and summary strings, and the danmaku
 * message. It can also carry a nested red envelope record. Every method is a plain getter or
 * setter with no checks, so unset strings and the nested record read as null and the ints as 0.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class GoddessDanmakuModel implements Serializable {
    /**
     * An int here, unlike the String uid in GameDanmakuModel.
     */
    private int uid;
    private String nickname;
    private String avatar;
    private String level;
    private int goddess_type;
    /**
     * Stored and returned as the same reference; setting it leaves msg and the other fields
     * untouched.
     */
    private RedEnvelopeModel redEnvelopeModel;// 红包消息
    /**
     * err, goddess_type, isPickDanmaku and goddess are bare ints whose values are never checked in
     * this class.
     */
    private int err;
    private String all_award;
    private String all_nickname;
    private String award;
    private String msg;// 弹幕内容
    private String goddess_name;
    /**
     * Coin amount kept as a String, unlike the int grab_coin in GameDanmakuModel.
     */
    private String send_coin;

    private int isPickDanmaku;

    private int goddess;

    public String getAll_award() {
        return all_award;
    }

    public String getAll_nickname() {
        return all_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAward() {
        return award;
    }

    public int getErr() {
        return err;
    }

    public int getGoddess() {
        return goddess;
    }

    public String getGoddess_name() {
        return goddess_name;
    }

    public int getGoddess_type() {
        return goddess_type;
    }

    public int getIsPickDanmaku() {
        return isPickDanmaku;
    }

    public String getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public RedEnvelopeModel getRedEnvelopeModel() {
        return redEnvelopeModel;
    }

    public String getSend_coin() {
        return send_coin;
    }

    public int getUid() {
        return uid;
    }

    public void setAll_award(String all_award) {
        this.all_award = all_award;
    }

    public void setAll_nickname(String all_nickname) {
        this.all_nickname = all_nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public void setGoddess(int goddess) {
        this.goddess = goddess;
    }

    public void setGoddess_name(String goddess_name) {
        this.goddess_name = goddess_name;
    }

    public void setGoddess_type(int goddess_type) {
        this.goddess_type = goddess_type;
    }

    public void setIsPickDanmaku(int isPickDanmaku) {
        this.isPickDanmaku = isPickDanmaku;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRedEnvelopeModel(RedEnvelopeModel redEnvelopeModel) {
        this.redEnvelopeModel = redEnvelopeModel;
    }

    public void setSend_coin(String send_coin) {
        this.send_coin = send_coin;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
