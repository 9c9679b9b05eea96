// Stand-in for the IM SDK's TIMImageType (see ImServer for why).
package com.tencent.imsdk;

public enum TIMImageType {
    Original, Thumb, Large
}
