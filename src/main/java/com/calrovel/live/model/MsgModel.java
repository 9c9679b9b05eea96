package com.calrovel.live.model;

import com.galmeto.base.bean.user.UserInfoModel;

/**
 * The JSON a room chat line carries in its msg field: the sender's levels and text, whisper and
 * @ targets, and the super-admin mark ("是超管") that makes the room reload its audience.
 */
public class MsgModel {
    public String level;
    public String vipLevel;
    public String normal_Msg;
    public String nickName;
    public boolean is_viceAgent;
    public String whisper_cmd;
    public String whisperToId;
    public String sendToName;
    public String atString;
    public String medalImg;
    public String isManagerStr;

    public MsgModel() {
    }

    public MsgModel(String normal_Msg) {
        this.normal_Msg = normal_Msg;
    }

    public MsgModel(String level, String vipLevel, String normal_Msg, UserInfoModel userInfo) {
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        this.nickName = userInfo.getNickname();
    }

    public void MsgMode(String level, String normal_Msg, String nickName, String vipLevel, boolean is_viceAgent) {
        this.level = level;
        this.normal_Msg = normal_Msg;
        this.nickName = nickName;
        this.vipLevel = vipLevel;
        this.is_viceAgent = is_viceAgent;
    }
}
