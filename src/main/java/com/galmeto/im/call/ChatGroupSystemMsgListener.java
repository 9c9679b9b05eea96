/*
 * Callback for a fan group's system message, given together with the group id.
 */
package com.galmeto.im.call;

import com.galmeto.im.msg.IMMessage;

/** 收到粉丝群的群系统消息 */
public interface ChatGroupSystemMsgListener {
    void receiveChatGroupSystemMsg(IMMessage<?> imMessage, String groupId);
}
