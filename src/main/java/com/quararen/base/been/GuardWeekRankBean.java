/*
 * Holds one row of the weekly guard ranking: expire time, face, grade, intimacy, nickname and user
 * id. Every accessor reads or writes one field.
 */
package com.quararen.base.been;

public class GuardWeekRankBean {

    /**
     * expire_time is a primitive int and reads 0 when unset, unlike the boxed Long in
     * GuardBean.UserInfoBean.
     */
    private int expire_time;
    private String face;
    private int grade;
    private int intimacy;
    private String nickname;
    /**
     * user_id is a String, so compare it with equals rather than ==.
     */
    private String user_id;

    public int getExpire_time() {
        return expire_time;
    }

    public String getFace() {
        return face;
    }

    public int getGrade() {
        return grade;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
