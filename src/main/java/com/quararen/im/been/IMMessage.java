/*
 * Generic wrapper around a TIMMessage whose first element is of type T. To wrap a received
 * message, a subclass calls load, which copies element 0 into element and hands it to setElement.
 * For new content, a subclass uses the no-arg constructor, which gives an empty TIMMessage to add
 * an element to. Sender, status, read marking and deletion are forwarded to the SDK message.
 */
package com.quararen.im.been;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageExt;

public abstract class IMMessage<T extends TIMElem> {
    public String senderId;
    public String senderFaceUrl;
    public String senderNickName;
    private String sourceKey;
    protected final String typeName = "IMMessage";

    protected TIMMessage timMessage;
    protected T element;

    public interface SenderProfileCallback {
        void getSenderProfile(TIMUserProfile profile);
    }

    /**
     * Starts with an empty TIMMessage for outgoing content; subclasses add the element.
     */
    public IMMessage() {
        timMessage = new TIMMessage();
    }

    /**
     * Sender fields are filled asynchronously. They may still be null when load returns, stay
     * unset on error, and are not fetched for the user's own messages.
     */
    public IMMessage load() {
        if (!isSelf()) {
            fetchSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(TIMUserProfile profile) {
                    senderId = profile.getIdentifier();
                    senderNickName = profile.getNickName();
                    senderFaceUrl = profile.getFaceUrl();
                }
            });
        }

        if (timMessage.getElementCount() > 0) {
            // Only element 0 is used. The cast to T is unchecked, so a mismatched element type
            // fails when the subclass's typed setElement receives it.
            element = (T) timMessage.getElement(0);
            setElement(element);
        }
        return this;
    }

    protected abstract void setElement(T element);


    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public boolean deleteMessage() {
        // Returns false when there is no message to remove; otherwise returns the SDK's remove
        // result.
        if (timMessage != null) {
            return new TIMMessageExt(timMessage).remove();
        }
        return false;
    }

    public String getMsgId() {
        return timMessage.getMsgId();
    }

    public abstract String getDisplayText();

    public IMMessage(TIMMessage message) {
        timMessage = message;
    }

    public String getSender() {
        return timMessage.getSender();
    }

    public TIMConversationType getConversationType() {
        // Falls back to Invalid when either the message or its conversation is null.
        if (timMessage != null && timMessage.getConversation() != null) {
            return timMessage.getConversation().getType();
        }
        return TIMConversationType.Invalid;
    }

    public TIMElemType getElemType() {
        // Needs element set by load or a subclass constructor; otherwise throws
        // NullPointerException.
        return element.getType();
    }

    public T getElement() {
        return element;
    }

    public abstract TIMMessage getMessage();

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    public TIMMessageStatus getStatus() {
        return timMessage.status();
    }

    public boolean isSameMessage(IMMessage iMessage) {
        return timMessage.getMsgUniqueId() == iMessage.timMessage.getMsgUniqueId();
    }

    public void fetchSenderProfile(final TIMValueCallBack<TIMUserProfile> callback) {

        timMessage.getSenderProfile(callback);
    }

    /**
     * @return true if message can recall. false otherwise.
     */
    public boolean canRecall() {
        // This base answers false; subclasses can override it.
        return false;
    }

    public void markAsRead() {
            TIMConversationExt conversationExt = new TIMConversationExt(timMessage.getConversation());
            // Both callbacks are empty, so the caller gets no signal whether the read mark
            // succeeded.
            conversationExt.setReadMessage(timMessage, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {

                }
            });

    }

    public abstract void onClicked();


}
