// Stand-in for the IM SDK's TIMMessageExt (see com.tencent.imsdk.ImServer for why).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    /** Deletes the message from the conversation it is stored in. */
    public boolean remove() {
        return message.remove();
    }
}
