// Stand-in for the IM SDK's TIMMessage (see ImServer for why): a message of elements, stamped
// with its sender, sequence, time and conversation when ImServer sends it.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender;
    private long uniqueId;
    private long time = System.currentTimeMillis() / 1000;
    private TIMConversation conversation;
    private int customInt;
    /** The user whose conversation stores this copy, and for a receiver's copy the sender's. */
    String owner;
    TIMMessage origin;
    boolean read;
    boolean peerRead;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    /** Returns 0 when the element is added. */
    public int addElement(TIMElem elem) {
        if (elem == null) return ImServer.ERR_INVALID_PARAMETERS;
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    /** The element at i, or null outside the message. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    void stamp(String sender, long uniqueId, TIMConversation conversation) {
        this.sender = sender;
        this.uniqueId = uniqueId;
        this.conversation = conversation;
        this.time = System.currentTimeMillis() / 1000;
        this.status = TIMMessageStatus.SendSucc;
    }

    TIMMessage copyFor(String receiver, TIMConversation receiverConversation) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.stamp(sender, uniqueId, receiverConversation);
        copy.time = time;
        copy.customInt = customInt;
        copy.owner = receiver;
        copy.origin = this;
        return copy;
    }

    /** The conversation it was sent in, as its holder sees it; null before it is sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    /** The sender's identifier; the logged-in user's for a message not yet sent. */
    public String getSender() {
        if (sender != null) return sender;
        String self = ImServer.get().loginUser();
        return self == null ? "" : self;
    }

    /** Seconds. */
    public long timestamp() {
        return time;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public String getMsgId() {
        return String.valueOf(uniqueId);
    }

    public boolean isSelf() {
        return getSender().equals(ImServer.get().loginUser());
    }

    /** True once the C2C peer has marked this message read. */
    public boolean isPeerReaded() {
        return peerRead;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public void getSenderProfile(TIMValueCallBack<TIMUserProfile> callback) {
        ImServer.succeed(callback, ImServer.get().profile(getSender()));
    }

    public void setCustomInt(int value) {
        customInt = value;
    }

    public int getCustomInt() {
        return customInt;
    }

    /** Deletes it from the conversation it is stored in. */
    public boolean remove() {
        return ImServer.get().remove(this);
    }
}
