/*
 * Provides the base for typed chat messages around one TIMMessage, where E is the element type a
 * subclass reads or writes. A received message comes in through the TIMMessage constructor and
 * then parseFrom. parseFrom takes the first element and the sender id, asks for the sender
 * profile, and passes the element to parseIMMessage. A message to send starts from the no-argument
 * constructor's empty TIMMessage, which subclasses fill in buildTimMsg. The getters read the
 * wrapped TIMMessage directly, so they need it non-null.
 */
package com.galmeto.im.msg;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * 消息父类：包装一条 TIMMessage 及其第一个元素。
 * 发送时由子类 buildTimMsg 填充元素，接收时 parseFrom 取出元素与发送者资料后交给 parseIMMessage。
 */
public abstract class IMMessage<E extends TIMElem> {

    protected TIMMessage timMessage;
    protected E timElem;

    /** 发送者 id、昵称、头像，接收时由 parseFrom 填入 */
    public String userId;
    public String nickName;
    public String avatarUrl;

    public IMMessage() {
        timMessage = new TIMMessage();
    }

    public IMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    /**
     * 解析收到的消息：第一个元素决定消息内容。
     */
    @SuppressWarnings("unchecked")
    public IMMessage<E> parseFrom() {
        if (timMessage == null || timMessage.getElementCount() <= 0) {
            return null;
        }
        // Only element 0 is read. The cast is unchecked, so a subclass whose E does not match that
        // element's type fails with ClassCastException once its parseIMMessage receives the
        // element.
        timElem = (E) timMessage.getElement(0);
        userId = timMessage.getSender();
        // nickName and avatarUrl are set only inside a successful callback that carries a profile,
        // not by parseFrom itself; an error leaves them as they were.
        timMessage.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMUserProfile profile) {
                if (profile != null) {
                    nickName = profile.getNickName();
                    avatarUrl = profile.getFaceUrl();
                }
            }
        });
        parseIMMessage(timElem);
        return this;
    }

    protected abstract void parseIMMessage(E elem);

    public abstract TIMMessage buildTimMsg();

    public abstract void save();

    /** 会话列表中展示的内容 */
    public String getConvShowContent() {
        return "";
    }

    public TIMConversationType getConvType() {
        return timMessage.getConversation().getType();
    }

    public TIMElemType getMsgType() {
        if (timElem != null) {
            return timElem.getType();
        }
        // Until parseFrom sets timElem, the message's first element is used instead; the result is
        // null when the message has no elements.
        return timMessage.getElementCount() > 0 ? timMessage.getElement(0).getType() : null;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public E getTimElem() {
        return timElem;
    }

    public String getMsgId() {
        return timMessage.getMsgId();
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    /** 将会话标记为已读到这条消息 */
    public void setRead() {
        // Both results are ignored, so a failed read mark goes unreported.
        timMessage.getConversation().setReadMessage(timMessage, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
