// Stand-in for the IM SDK's TIMConversationExt (see com.tencent.imsdk.ImServer for why): history,
// draft and read marks of a conversation, kept by ImServer.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Up to count stored messages before anchor (the newest when null), newest first. */
    public void getMessage(int count, TIMMessage anchor, TIMValueCallBack<List<TIMMessage>> callback) {
        conversation.getMessage(count, anchor, callback);
    }

    public TIMMessageDraft getDraft() {
        return ImServer.get().draft(conversation.getType(), conversation.getPeer());
    }

    public void setDraft(TIMMessageDraft draft) {
        ImServer.get().setDraft(conversation.getType(), conversation.getPeer(), draft);
    }

    public void setReadMessage(TIMMessage message, TIMCallBack callback) {
        conversation.setReadMessage(message, callback);
    }
}
