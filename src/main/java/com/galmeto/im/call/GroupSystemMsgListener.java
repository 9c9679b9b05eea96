/*
 * Callback that receives a group system message together with the id of its group.
 */
package com.galmeto.im.call;

import com.galmeto.im.msg.IMMessage;

/** 收到群系统消息（粉丝群以外） */
public interface GroupSystemMsgListener {
    void receiveGroupSystemMsg(IMMessage<?> imMessage, String groupId);
}
