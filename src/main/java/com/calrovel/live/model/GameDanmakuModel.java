/*
 * Mutable holder for one game danmaku event. It keeps a game type, the sender's uid, nickname,
 * avatar and level, the message contents, award and nickname summary strings, a grabbed coin count
 * and a prop string. Every method is a plain getter or setter with no checks, so unset strings
 * read as null and the ints as 0.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class GameDanmakuModel implements Serializable {
    private int gameType;

    /**
     * Kept as a String here, while GoddessDanmakuModel stores uid as an int, so values need
     * converting when copied across.
     */
    private String uid;
    private String nickname;
    private String avatar;
    private String level;
    private String contents;
    private String all_award;
    private String all_nickname;
    /**
     * The only numeric amount; the award summary stays a String.
     */
    private int grab_coin;
    private String prop;

    public String getAll_award() {
        return all_award;
    }

    public String getAll_nickname() {
        return all_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContents() {
        return contents;
    }

    public int getGameType() {
        return gameType;
    }

    public int getGrab_coin() {
        return grab_coin;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProp() {
        return prop;
    }

    public String getUid() {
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

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setGrab_coin(int grab_coin) {
        this.grab_coin = grab_coin;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
