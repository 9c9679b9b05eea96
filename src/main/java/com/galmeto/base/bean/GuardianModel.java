/*
 * Holds one user's profile values and an amount as strings, with getters and setters that store
 * and return them unchanged. Every field defaults to null, and numeric-looking values such as
 * amount, age and fans must be parsed by callers.
 */
package com.galmeto.base.bean;

public class GuardianModel {

    private String amount;// 守护值
    private String uid;
    private String sex;
    private String age;
    private String level;
    /**
     * This field has no getStar or setStar; only getAnchorLevel and setAnchorLevel reach it, so
     * code that pairs accessors with fields by name will not match them.
     */
    private String star;// 主播等级
    private String ouid;
    private String nickname;
    private String avatar;
    private String fans;
    private String concern;
    private String sign;

    public String getAge() {
        return age;
    }

    public String getAmount() {
        return amount;
    }

    public String getAnchorLevel() {
        return star;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getConcern() {
        return concern;
    }

    public String getFans() {
        return fans;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOuid() {
        return ouid;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAnchorLevel(String star) {
        this.star = star;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
