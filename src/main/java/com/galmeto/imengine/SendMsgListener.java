package com.galmeto.imengine;

/** ImEngine.sendMessage 的发送结果，type 为所发消息的 userAction */
public interface SendMsgListener {
    void onSucceed(int type);

    void onFail(int type);
}
