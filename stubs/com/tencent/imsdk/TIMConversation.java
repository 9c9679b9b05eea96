// Stand-in for the IM SDK's TIMConversation (see ImServer for why): the logged-in user's
// conversation with a C2C peer or a group, kept by ImServer.
package com.tencent.imsdk;

import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** The group's name; empty for a C2C conversation or an unknown group. */
    public String getGroupName() {
        ImServer.Group group = type == TIMConversationType.Group ? ImServer.get().group(peer) : null;
        return group == null ? "" : group.name;
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        send(message, callback, true);
    }

    /** Sent to whoever is online, not stored. */
    public void sendOnlineMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        send(message, callback, false);
    }

    private void send(TIMMessage message, TIMValueCallBack<TIMMessage> callback, boolean store) {
        int code = ImServer.get().send(ImServer.get().loginUser(), type, peer, message, store);
        if (code == 0) {
            ImServer.succeed(callback, message);
        } else {
            message.status = TIMMessageStatus.SendFail;
            ImServer.fail(callback, code, "send failed: " + code);
        }
    }

    /** Marks read up to message, or the whole conversation when message is null. */
    public void setReadMessage(TIMMessage message, TIMCallBack callback) {
        if (ImServer.get().loginUser() == null) {
            ImServer.fail(callback, ImServer.ERR_NOT_LOGGED_IN, "not logged in");
        } else {
            ImServer.get().markRead(type, peer, message);
            ImServer.succeed(callback);
        }
    }

    /** Up to count stored messages before anchor (the newest when null), newest first. */
    public void getMessage(int count, TIMMessage anchor, TIMValueCallBack<List<TIMMessage>> callback) {
        if (ImServer.get().loginUser() == null) {
            ImServer.fail(callback, ImServer.ERR_NOT_LOGGED_IN, "not logged in");
        } else {
            ImServer.succeed(callback, ImServer.get().history(type, peer, count, anchor));
        }
    }

    public long getUnreadMessageNum() {
        return ImServer.get().unread(type, peer);
    }

    public TIMMessage getLastMsg() {
        return ImServer.get().lastMessage(type, peer);
    }
}
