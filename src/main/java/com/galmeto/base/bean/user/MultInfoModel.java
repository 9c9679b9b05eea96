/*
 * Holds the profile as getter-only fields, with no setters. Sex, age, level, province and city are
 * all strings, and avatarstatus is the only number.
 */
package com.galmeto.base.bean.user;

/**
 * The user's editable profile.
 */
public class MultInfoModel {

    private String nickname;
    private String avatar;
    /**
     * The one int field; age and level are Strings, so callers must convert them before any
     * numeric use.
     */
    private int avatarstatus;
    private String sex;
    private String age;
    private String level;
    private String sign;
    private String province;
    private String city;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAvatarstatus() {
        return avatarstatus;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getLevel() {
        return level;
    }

    public String getSign() {
        return sign;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
