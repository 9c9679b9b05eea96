package com.galmeto.imengine;

import com.tencent.imsdk.TIMUserProfile;

/**
 * 直播间消息的接收方（ImEngine.setMessageListener）：
 * 房间自定义消息按 userAction 与整段 JSON 交付，群系统消息交付原文。
 * 两个方法与房间的 RoomMessageProcess 同名同参，由它处理。
 */
public interface RoomMessageListener {
    void receiveRoomGroupMsg(int type, String data, TIMUserProfile sendUser, String openId);

    void receiveGroupSystemMsg(String msgText, String openId);
}
