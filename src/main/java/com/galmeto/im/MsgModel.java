/*
 * Holds the fields that a room message carries as its msg JSON, filled by the constructors or by
 * the two MsgMode methods. Each constructor or method writes only the fields it takes; the rest
 * stay null, or false for is_viceAgent. A single instance can be filled in steps, since the
 * MsgMode methods overwrite fields on an existing object.
 */
package com.galmeto.im;

import com.galmeto.base.bean.user.UserInfoModel;

/**
 * 房间消息 "msg" 字段里的 JSON 内容；字段名即房间端解析时读取的名字。
 * medalImg 是房管勋章，isManagerStr 为 "是超管" 时房间重新拉取在线列表。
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
    public String n_SendUid;
    public String n_Followuid;
    public String medalImg;
    public String isManagerStr;

    public MsgModel() {
    }

    public MsgModel(String normal_Msg) {
        this.normal_Msg = normal_Msg;
    }

    public MsgModel(String level, String normal_Msg) {
        this.level = level;
        this.normal_Msg = normal_Msg;
    }

    public MsgModel(String level, String vipLevel, String normal_Msg, String nickName) {
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        this.nickName = nickName;
    }

    /** A plain (not whispered) line of the user's, as the room shows its own sent lines. */
    public MsgModel(String level, String vipLevel, String normal_Msg, UserInfoModel userInfo) {
        // userInfo must be non-null, since its getNickname supplies nickName. whisper_cmd is set
        // to "0".
        this(level, vipLevel, normal_Msg, userInfo.getNickname());
        this.whisper_cmd = "0";
    }

    /**
     * nickName stays unset here; only the whisper and @ fields are added to the level, VIP level
     * and text.
     */
    public MsgModel(String level, String vipLevel, String normal_Msg, String whisper_cmd,
                    String whisperToId, String sendToName, String atString) {
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        this.whisper_cmd = whisper_cmd;
        this.whisperToId = whisperToId;
        this.sendToName = sendToName;
        this.atString = atString;
    }

    /**
     * A method on an existing instance, not a constructor: it overwrites level, normal_Msg,
     * nickName, vipLevel and is_viceAgent and leaves the other fields as they were.
     */
    public void MsgMode(String level, String normal_Msg, String nickName, String vipLevel, boolean is_viceAgent) {
        this.level = level;
        this.normal_Msg = normal_Msg;
        this.nickName = nickName;
        this.vipLevel = vipLevel;
        this.is_viceAgent = is_viceAgent;
    }

    /**
     * Overwrites level, n_SendUid, n_Followuid, normal_Msg and vipLevel. normal_Msg is the fourth
     * argument here but the second in the other MsgMode, so check the argument order when calling.
     */
    public void MsgMode(String level, String n_SendUid, String n_Followuid, String normal_Msg, String vipLevel) {
        this.level = level;
        this.n_SendUid = n_SendUid;
        this.n_Followuid = n_Followuid;
        this.normal_Msg = normal_Msg;
        this.vipLevel = vipLevel;
    }
}
