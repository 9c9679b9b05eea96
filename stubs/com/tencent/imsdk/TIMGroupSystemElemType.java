// Stand-in for the IM SDK's TIMGroupSystemElemType (see ImServer for why): the kind of the
// only group system notice this stand-in sends, the server's custom one.
package com.tencent.imsdk;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_CUSTOM_INFO
}
