/*
 * Callback that receives a one-to-one chat message as a parsed IMMessage.
 */
package com.galmeto.im.call;

import com.galmeto.im.msg.IMMessage;

/** 收到单聊消息 */
public interface C2CPrivateListener {
    void receivePrivateMsg(IMMessage<?> imMessage);
}
