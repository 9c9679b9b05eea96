/*
 * Reads the affected user's uid and nickName from a group system message's JSON. isBanned tells
 * the mute action 90013 apart from any other action, such as the unmute 90014.
 */
package com.galmeto.im.msg;

import com.tencent.imsdk.TIMMessage;

import org.json.JSONObject;

/** 粉丝群禁言(90013)/解禁(90014)系统消息 */
public class BannedMessage extends BaseGroupSystemMessage {
    private String uid;
    private String nickName;

    public BannedMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    @Override
    protected void parseData(JSONObject json) {
        // optString gives an empty string rather than null when a key is absent.
        uid = json.optString("uid");
        nickName = json.optString("nickName");
    }

    public boolean isBanned() {
        return getUserAction() == 90013;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }
}
