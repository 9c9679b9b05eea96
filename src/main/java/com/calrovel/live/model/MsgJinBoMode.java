package com.calrovel.live.model;

/**
 * A live-ban notice: nickName says whether it is global ("不是全局" for one room) and headPic
 * carries the ban's seconds ("0" lifts it).
 */
public class MsgJinBoMode {
    private String nickName;
    private String headPic;

    public String getNickName() { return nickName; }
    public String getHeadPic() { return headPic; }
}
