// Stand-in for the IM SDK's TIMElemType (see ImServer for why).
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Image, Sound, Face, Custom, File, GroupSystem
}
