package com.galmeto.im.parse;

import com.galmeto.im.msg.IMMessage;
import com.tencent.imsdk.TIMMessage;

/** 把 TIMMessage 解析为 IMMessage；不认识的消息返回 null */
public interface IMMessageParser {
    IMMessage parse(TIMMessage timMessage);
}
