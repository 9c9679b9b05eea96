/*
 * Fills one TIMMessage with elements built from ElemOptions and sends it to one conversation. The
 * conversation is either passed in or looked up through TIMManager by type and peer. build hands
 * out the same message object that send sends.
 */
package com.galmeto.im;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * 组装一条由若干 ElemOption 组成的消息并发到会话；回调可为 null。
 */
public class MessageBuilder {
    private final TIMConversation conversation;
    private final TIMMessage message = new TIMMessage();

    public MessageBuilder(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public MessageBuilder(TIMConversationType type, String peer) {
        this(TIMManager.getInstance().getConversation(type, peer));
    }

    public MessageBuilder addElemOption(ElemOption elemOption) {
        // The element is built now, so data added to the ElemOption afterwards does not reach this
        // message.
        message.addElement(elemOption.buildElem());
        return this;
    }

    public TIMMessage build() {
        return message;
    }

    public void send(final TIMValueCallBack<TIMMessage> callback) {
        // Results are forwarded only when a callback was given; a null callback just lets the send
        // run.
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (callback != null) callback.onSuccess(timMessage);
            }
        });
    }
}
