// Stand-in for the IM SDK's TIMMessageStatus (see ImServer for why).
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted
}
