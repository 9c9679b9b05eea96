/*
 * Abstract holder for one C2C message as shown in the UI. It pairs the SDK TIMMessage and its
 * TIMElem with sender details, time, read flag and status codes. Fields are set and read through
 * plain accessors; only getSender transforms its value.
 */
package com.quararen.im.been;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

/**
 * C2C消息的抽象基类
 */
public abstract class C2CMsg {
    /**
     * 标示这个消息在UI侧的唯一ID
     */
    public long uniqueId;

    /**
     * 是否已读
     */
    private boolean isRead;

    /**
     * 消息的内容
     */
    private TIMElem element;

    private TIMMessage timMessage;

    /**
     * 消息类型
     */
    public int msgType;

    /**
     * Values for msgType: Text 1, Image 2, Sound 3, Emoji 4, Custom 5.
     */
    public static final int Text = 1;
    public static final int Image = 2;
    public static final int Sound = 3;
    public static final int Emoji = 4;
    public static final int Custom = 5;

    /**
     * 发送者的id
     */
    private String sender;
    /**
     * 发送者的昵称
     */
    private String nickName;
    /**
     * 发送者的头像url
     */
    private String face;

    /**
     * 消息发送和接收的消息的时间
     */
    private long time;

    /**
     * 消息状态
     */
    private int status;
    /**
     * 获取消息状态
     * @return 消息的状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置消息状态
     * @param status 消息状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * tag and send_status are only stored and returned here.
     */
    private long tag;
    private long send_status;

    public TIMElem getElement() {
        return element;
    }

    public String getFace() {
        return face;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getSend_status() {
        return send_status;
    }

    public String getSender() {
        // Drops everything up to and including the first underscore, so "app_1001" gives "1001".
        // With no underscore, indexOf returns -1, adding 1 gives 0, and the whole ID is returned.
        // A null sender makes this throw NullPointerException.
        return sender.substring(sender.indexOf("_")+1);
    }

    public long getTag() {
        return tag;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public long getTime() {
        return time;
    }

    /**
     * uniqueId is also a public field, so it can be written directly as well as through
     * setUniqueId.
     */
    public long getUniqueId() {
        return uniqueId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setElement(TIMElem element) {
        this.element = element;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSend_status(long send_status) {
        this.send_status = send_status;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public void setTimMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }
}
