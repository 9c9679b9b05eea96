/*
 * Callback that receives a group message together with the id of its group.
 */
package com.galmeto.im.call;

import com.galmeto.im.msg.IMMessage;

/** 收到所注册群的群消息 */
public interface GroupMsgListener {
    void receiveGroupMsg(IMMessage<?> imMessage, String groupId);
}
