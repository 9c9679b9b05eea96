package com.quararen.base.been;

import org.litepal.crud.LitePalSupport;

/**
 * A private conversation as the list shows it and the local database keeps it: the peer (user id,
 * IM identifier, name, avatar, sex, age, robot flag), the last message and its time (seconds), the
 * unread count, whether the peer follows back (relation 1) and the peer's level.
 */
public class ConversationBean extends LitePalSupport {

    private String user_id = "";
    private String identifier = "";
    private String nickname = "";
    private String face = "";
    private int gender = 0;
    private int age = 0;
    private int isRobot = 0;
    private int relation = 0;
    private long time = 0;
    private String content = "";
    private int unReadNum = 0;
    private int level = 0;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(int isRobot) {
        this.isRobot = isRobot;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
