// Stand-in for the IM SDK's ConversationManager (see com.tencent.imsdk.ImServer for why).
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;

public class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    /** Told when the peer of a C2C conversation reads the logged-in user's messages. */
    public void setMessageReceiptListener(TIMMessageReceiptListener listener) {
        ImServer.get().setReceiptListener(listener);
    }
}
