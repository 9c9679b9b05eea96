/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, the legacy TIM* API). The served AAR
 * does its work in a native library (jni/libImSDK.so) that cannot load on the JVM under
 * Robolectric: there TIMManager.init returns false and login fails with "sdk not initialized".
 * So the TIM* classes in stubs/ keep only the members the app calls, over this class: a small
 * in-memory replacement of the messaging server, living in this process. It keeps the session of
 * the one identity logged in here, users' profiles and friends, groups with their members, and
 * each user's conversations with their messages. What the logged-in user sends is stored in the
 * conversations of sender and receivers and handed to the registered message listeners when the
 * logged-in user is a receiver (a member of the group, or the C2C peer). Every callback and
 * listener call is delivered on the main thread, as the SDK does.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImServer {
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_IO = 6004;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_GROUP_ID_IN_USE = 10025;

    private static final ImServer INSTANCE = new ImServer();
    private static Handler mainHandler;

    /** One user's conversation with a peer or group: its messages, oldest first. */
    private static final class Conv {
        final String owner;
        final TIMConversationType type;
        final String peer;
        final List<TIMMessage> messages = new ArrayList<>();
        boolean listed;
        TIMMessageDraft draft;

        Conv(String owner, TIMConversationType type, String peer) {
            this.owner = owner;
            this.type = type;
            this.peer = peer;
        }
    }

    /** A group: its name and members. */
    public static final class Group {
        public final String id;
        public final String name;
        public final Set<String> members = new LinkedHashSet<>();

        Group(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private String loginUser;
    private final Map<String, Map<String, Conv>> conversations = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMMessageReceiptListener receiptListener;
    boolean readReceiptEnabled;
    TIMUserStatusListener statusListener;
    private long nextSeq = 1;
    private int nextGroup = 1;

    private ImServer() {
    }

    public static ImServer get() {
        return INSTANCE;
    }

    /** Forgets the session, every conversation and group: a back end that stops takes its users' IM state with it. */
    public synchronized void forget() {
        loginUser = null;
        conversations.clear();
        groups.clear();
    }

    // ---- delivery on the main thread ----

    static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static void succeed(final TIMCallBack callback) {
        if (callback != null) post(callback::onSuccess);
    }

    public static void fail(final TIMCallBack callback, final int code, final String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }

    public static <T> void succeed(final TIMValueCallBack<T> callback, final T value) {
        if (callback != null) post(() -> callback.onSuccess(value));
    }

    public static void fail(final TIMValueCallBack<?> callback, final int code, final String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }

    // ---- session ----

    public synchronized String loginUser() {
        return loginUser;
    }

    synchronized void setLoginUser(String identifier) {
        loginUser = identifier;
    }

    /**
     * Another device logs in as the user: this process's session of that user ends and the user
     * status listener is told it was forced offline.
     */
    public void loginElsewhere(String identifier) {
        synchronized (this) {
            if (identifier == null || !identifier.equals(loginUser)) return;
            loginUser = null;
        }
        TIMUserStatusListener listener = statusListener;
        if (listener != null) post(listener::onForceOffline);
    }

    void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) messageListeners.add(listener);
    }

    void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public synchronized void setReceiptListener(TIMMessageReceiptListener listener) {
        receiptListener = listener;
    }

    /** Hands messages to the message listeners in turn, until one returns true (consumed). */
    private void deliver(final TIMMessage message) {
        post(() -> {
            List<TIMMessage> list = new ArrayList<>(Collections.singletonList(message));
            for (TIMMessageListener listener : messageListeners) {
                if (listener.onNewMessages(list)) break;
            }
        });
    }

    // ---- conversations and messages ----

    private static String key(TIMConversationType type, String peer) {
        return type + ":" + peer;
    }

    /** The conversation of owner with type/peer, created when create is set, else null if absent. */
    private synchronized Conv conv(String owner, TIMConversationType type, String peer, boolean create) {
        if (owner == null) return null;
        Map<String, Conv> own = conversations.get(owner);
        if (own == null) {
            if (!create) return null;
            own = new LinkedHashMap<>();
            conversations.put(owner, own);
        }
        Conv conv = own.get(key(type, peer));
        if (conv == null && create) {
            conv = new Conv(owner, type, peer);
            own.put(key(type, peer), conv);
        }
        return conv;
    }

    /** The logged-in user's listed conversations. */
    public synchronized List<TIMConversation> conversationList() {
        List<TIMConversation> list = new ArrayList<>();
        Map<String, Conv> own = loginUser == null ? null : conversations.get(loginUser);
        if (own != null) {
            for (Conv conv : own.values()) {
                if (conv.listed) list.add(new TIMConversation(conv.type, conv.peer));
            }
        }
        return list;
    }

    /** Takes the conversation off the list; with messages set, its stored messages go too. */
    public synchronized boolean deleteConversation(TIMConversationType type, String peer, boolean messages) {
        Conv conv = conv(loginUser, type, peer, false);
        if (conv == null) return false;
        conv.listed = false;
        for (TIMMessage message : conv.messages) message.read = true;
        if (messages) conv.messages.clear();
        return true;
    }

    public synchronized long unread(TIMConversationType type, String peer) {
        Conv conv = conv(loginUser, type, peer, false);
        long count = 0;
        if (conv != null) {
            for (TIMMessage message : conv.messages) {
                if (!message.read && !conv.owner.equals(message.getSender())) count++;
            }
        }
        return count;
    }

    public synchronized TIMMessage lastMessage(TIMConversationType type, String peer) {
        Conv conv = conv(loginUser, type, peer, false);
        return conv == null || conv.messages.isEmpty() ? null : conv.messages.get(conv.messages.size() - 1);
    }

    /** Up to count stored messages older than anchor (or the newest when anchor is null), newest first. */
    public synchronized List<TIMMessage> history(TIMConversationType type, String peer, int count, TIMMessage anchor) {
        Conv conv = conv(loginUser, type, peer, false);
        List<TIMMessage> page = new ArrayList<>();
        if (conv == null) return page;
        int end = conv.messages.size();
        if (anchor != null) {
            for (int i = 0; i < conv.messages.size(); i++) {
                if (conv.messages.get(i).getMsgUniqueId() == anchor.getMsgUniqueId()) end = i;
            }
        }
        for (int i = end - 1; i >= 0 && page.size() < count; i--) page.add(conv.messages.get(i));
        return page;
    }

    public synchronized TIMMessageDraft draft(TIMConversationType type, String peer) {
        Conv conv = conv(loginUser, type, peer, false);
        return conv == null ? null : conv.draft;
    }

    public synchronized void setDraft(TIMConversationType type, String peer, TIMMessageDraft draft) {
        Conv conv = conv(loginUser, type, peer, true);
        if (conv != null) conv.draft = draft;
    }

    /**
     * Marks the logged-in user's messages in the conversation read, up to and including upTo (all
     * when null). In C2C their senders' copies become peer-read, and a sender logged in here gets a
     * read receipt when receipts are enabled.
     */
    public void markRead(TIMConversationType type, String peer, TIMMessage upTo) {
        TIMMessageReceiptListener receipts;
        synchronized (this) {
            Conv conv = conv(loginUser, type, peer, false);
            if (conv == null) return;
            for (TIMMessage message : conv.messages) {
                if (!conv.owner.equals(message.getSender())) {
                    message.read = true;
                    if (message.origin != null) message.origin.peerRead = true;
                }
                if (upTo != null && message.getMsgUniqueId() == upTo.getMsgUniqueId()) break;
            }
            boolean readerIsSender = type == TIMConversationType.C2C && peer.equals(loginUser);
            receipts = readerIsSender && readReceiptEnabled ? receiptListener : null;
        }
        if (receipts != null) {
            final TIMMessageReceipt receipt = new TIMMessageReceipt(
                    new TIMConversation(type, peer), System.currentTimeMillis() / 1000);
            final TIMMessageReceiptListener listener = receipts;
            post(() -> listener.onRecvReceipt(new ArrayList<>(Collections.singletonList(receipt))));
        }
    }

    /** Takes the message out of the conversation it is stored in. */
    public synchronized boolean remove(TIMMessage message) {
        Conv conv = message.owner == null ? null
                : conv(message.owner, message.getConversation().getType(), message.getConversation().getPeer(), false);
        boolean removed = conv != null && conv.messages.remove(message);
        if (removed) message.status = TIMMessageStatus.HasDeleted;
        return removed;
    }

    /**
     * Sends message from sender to a C2C peer or a group. Stored (unless online only) in the
     * sender's conversation and in each receiver's, and delivered to the message listeners when the
     * logged-in user is a receiver. Returns 0, or the error code.
     */
    public int send(String sender, TIMConversationType type, String peer, TIMMessage message, boolean store) {
        List<TIMMessage> toDeliver = new ArrayList<>();
        synchronized (this) {
            if (sender == null) return ERR_NOT_LOGGED_IN;
            if (peer == null || peer.isEmpty() || message.getElementCount() == 0) return ERR_INVALID_PARAMETERS;
            List<String> receivers = new ArrayList<>();
            if (type == TIMConversationType.Group) {
                Group group = groups.get(peer);
                if (group == null) return ERR_GROUP_NOT_FOUND;
                if (!group.members.contains(sender)) return ERR_NOT_GROUP_MEMBER;
                receivers.addAll(group.members);
            } else if (type == TIMConversationType.C2C) {
                receivers.add(peer);
            } else {
                return ERR_INVALID_PARAMETERS;
            }
            message.stamp(sender, nextSeq++, new TIMConversation(type, peer));
            message.owner = sender;
            if (store) keep(message);
            for (String receiver : receivers) {
                TIMMessage copy = message;
                if (!receiver.equals(sender)) {
                    String receiverPeer = type == TIMConversationType.C2C ? sender : peer;
                    copy = message.copyFor(receiver, new TIMConversation(type, receiverPeer));
                    if (store) keep(copy);
                }
                if (receiver.equals(loginUser)) toDeliver.add(copy);
            }
        }
        for (TIMMessage copy : toDeliver) deliver(copy);
        return 0;
    }

    private void keep(TIMMessage message) {
        Conv conv = conv(message.owner, message.getConversation().getType(), message.getConversation().getPeer(), true);
        conv.messages.add(message);
        conv.listed = true;
    }

    /**
     * A group system notice from the server (as the app's own server sends through the IM service)
     * with the given user data, delivered to the logged-in user when a member of the group.
     */
    public void sendGroupSystem(String groupId, byte[] userData) {
        TIMMessage message = new TIMMessage();
        message.addElement(new TIMGroupSystemElem(groupId, TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO, userData));
        boolean toLoginUser;
        synchronized (this) {
            message.stamp("", nextSeq++, new TIMConversation(TIMConversationType.System, ""));
            Group group = groups.get(groupId);
            toLoginUser = group != null && group.members.contains(loginUser);
        }
        if (toLoginUser) deliver(message);
    }

    // ---- groups ----

    /** Creates a group with creator as its first member; an empty id gets a new one. Null if the id is taken. */
    public synchronized Group createGroup(String creator, String groupId, String name) {
        String id = groupId == null || groupId.isEmpty() ? "@group#" + nextGroup++ : groupId;
        if (groups.containsKey(id)) return null;
        Group group = new Group(id, name);
        group.members.add(creator);
        groups.put(id, group);
        return group;
    }

    /**
     * Adds the user to the group. A live room's group is opened by the app's own server, which
     * this process has no counterpart of, so joining a group not yet known opens it.
     */
    public synchronized void join(String user, String groupId) {
        Group group = groups.get(groupId);
        if (group == null) {
            group = new Group(groupId, groupId);
            groups.put(groupId, group);
        }
        group.members.add(user);
    }

    /** Returns 0, or the error code. */
    public synchronized int quit(String user, String groupId) {
        Group group = groups.get(groupId);
        if (group == null) return ERR_GROUP_NOT_FOUND;
        return group.members.remove(user) ? 0 : ERR_NOT_GROUP_MEMBER;
    }

    public synchronized boolean deleteGroup(String groupId) {
        return groups.remove(groupId) != null;
    }

    public synchronized Group group(String groupId) {
        return groups.get(groupId);
    }

    public synchronized List<Group> groupsOf(String user) {
        List<Group> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.members.contains(user)) list.add(group);
        }
        return list;
    }

    // ---- profiles and friends ----

    /** The user's profile; a user never set up gets an empty one with the identifier. */
    public synchronized TIMUserProfile profile(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }

    public synchronized void addFriend(String user, String friend) {
        Set<String> set = friends.get(user);
        if (set == null) {
            set = new LinkedHashSet<>();
            friends.put(user, set);
        }
        set.add(friend);
    }

    public synchronized List<String> friendsOf(String user) {
        Set<String> set = friends.get(user);
        return set == null ? new ArrayList<>() : new ArrayList<>(set);
    }

    /** 0 none, 1 other in user's list, 2 user in other's list, 3 both; exchanging messages adds none. */
    public synchronized int relation(String user, String other) {
        int relation = friendsOf(user).contains(other) ? 1 : 0;
        return friendsOf(other).contains(user) ? relation | 2 : relation;
    }
}
