// Stand-in for the IM SDK's TIMConversationType (see ImServer for why).
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
