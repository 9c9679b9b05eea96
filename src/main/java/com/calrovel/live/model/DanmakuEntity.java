/*
 * A mutable holder for one line. The no-arg constructor leaves every field at its default for the
 * setters to fill. The copy constructor copies all seven fields, so a queued line can be
 * duplicated and changed without touching the original. Strings are shared by reference; they are
 * immutable, so the copy's values cannot change under it.
 */
package com.calrovel.live.model;

/**
 * One danmaku line: sender, text and level. type 0 room barrage, 1 site-wide; danmuType names
 * the notice it came from.
 */
public class DanmakuEntity {
    /**
     * msg is public and also has a getter and setter; both routes reach the same field.
     */
    public String msg;
    private String userId;
    private String nickName;
    private String headPic;
    private String level;
    private int type;
    private String danmuType;

    public DanmakuEntity() {
    }

    /**
     * other must not be null. A field added to the class must be added here as well, or copies
     * will lose it.
     */
    public DanmakuEntity(DanmakuEntity other) {
        msg = other.msg;
        userId = other.userId;
        nickName = other.nickName;
        headPic = other.headPic;
        level = other.level;
        type = other.type;
        danmuType = other.danmuType;
    }

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getHeadPic() { return headPic; }
    public void setHeadPic(String headPic) { this.headPic = headPic; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getDanmuType() { return danmuType; }
    public void setDanmuType(String danmuType) { this.danmuType = danmuType; }
}
