/*
 * Holds one entry of a user list: a string uid, nickname and avatar, and int fields for the
 * manager and black-list flags, sex, level and VIP level, all stored and returned unchanged.
 */
package com.quararen.base.been;

/**
 * desc:管理员列表
 */
public class ManagerBean {

    /**
     * uid is a String here, whereas LuckRankBean keeps user_id as an int, so comparing ids across
     * the two needs a conversion.
     */
    private String uid;
    private String nickname;
    /**
     * is_manager and is_black are kept as ints rather than booleans, so callers test the raw
     * value; both read 0 when never set.
     */
    private int is_manager;
    private String avatar;
    private int is_black;
    private int sex;
    private int level;
    private int vip_level;

    public String getAvatar() {
        return avatar;
    }

    public int getIs_black() {
        return is_black;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }
}
