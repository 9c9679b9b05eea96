// Part of the Agora RTM stand-in (messaging service, not served): the in-process message
// service that replaces Agora's servers. It keeps, per app id, the logged-in clients, the
// joined channels and the peer messages kept for offline users, and delivers messages to the
// listeners of the other clients in this process. Callbacks run on the caller's thread.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Agora's service answers over the network after a request returns, but here the outcome callback
 * and every listener it reaches have already run on the calling thread by the time login, logout,
 * join, leave or a send returns. Listeners are called outside the class lock, so a listener may
 * itself send or join.
 */
final class RtmServer {
    static final int ERR_FAILURE = 1;
    static final int ERR_NOT_LOGGED_IN = 102;

    private static final Map<String, RtmClient> ONLINE = new HashMap<>();
    private static final Map<String, List<RtmChannel>> CHANNELS = new HashMap<>();
    private static final Map<String, List<Object[]>> OFFLINE = new HashMap<>();

    private RtmServer() {
    }

    private static String key(String appId, String id) {
        return appId + "\n" + id;
    }

    static ErrorInfo login(RtmClient client, String userId) {
        List<Object[]> kept;
        synchronized (RtmServer.class) {
            if (userId == null || userId.isEmpty()) {
                return new ErrorInfo(ERR_FAILURE, "invalid user id");
            }
            if (client.userId != null) {
                return new ErrorInfo(ERR_FAILURE, "already logged in as " + client.userId);
            }
            client.userId = userId;
            ONLINE.put(key(client.appId, userId), client);
            kept = OFFLINE.remove(key(client.appId, userId));
        }
        client.listener.onConnectionStateChanged(RtmClient.STATE_CONNECTED, RtmClient.REASON_LOGIN_SUCCESS);
        if (kept != null) {
            for (Object[] message : kept) {
                client.listener.onMessageReceived((RtmMessage) message[0], (String) message[1]);
            }
        }
        return null;
    }

    static ErrorInfo logout(RtmClient client) {
        List<RtmChannel> joined = new ArrayList<>();
        synchronized (RtmServer.class) {
            if (client.userId == null) {
                return new ErrorInfo(ERR_NOT_LOGGED_IN, "not logged in");
            }
            for (List<RtmChannel> members : CHANNELS.values()) {
                for (RtmChannel channel : members) {
                    if (channel.client == client) {
                        joined.add(channel);
                    }
                }
            }
        }
        for (RtmChannel channel : joined) {
            leave(channel);
        }
        synchronized (RtmServer.class) {
            ONLINE.remove(key(client.appId, client.userId));
            client.userId = null;
        }
        client.listener.onConnectionStateChanged(RtmClient.STATE_DISCONNECTED, RtmClient.REASON_LOGOUT);
        return null;
    }

    static ErrorInfo sendToPeer(RtmClient from, String peerId, RtmMessage message, boolean keepIfOffline) {
        RtmClient peer;
        RtmMessage copy;
        synchronized (RtmServer.class) {
            if (from.userId == null) {
                return new ErrorInfo(ERR_NOT_LOGGED_IN, "not logged in");
            }
            peer = ONLINE.get(key(from.appId, peerId));
            copy = new RtmMessage(message.getText(), System.currentTimeMillis(), peer == null);
            if (peer == null) {
                if (!keepIfOffline) {
                    // A peer who is not logged in gets the general failure code 1 here, and a kept
                    // message counts as success. Agora instead reports these two cases with its
                    // own peer-message error codes, one for an unreachable peer and one for a
                    // message cached by the server.
                    return new ErrorInfo(ERR_FAILURE, peerId + " is offline");
                }
                OFFLINE.computeIfAbsent(key(from.appId, peerId), k -> new ArrayList<>())
                        .add(new Object[]{copy, from.userId});
                return null;
            }
        }
        peer.listener.onMessageReceived(copy, from.userId);
        return null;
    }

    static ErrorInfo join(RtmChannel channel) {
        List<RtmChannel> members;
        synchronized (RtmServer.class) {
            if (channel.client.userId == null) {
                return new ErrorInfo(ERR_NOT_LOGGED_IN, "not logged in");
            }
            members = CHANNELS.computeIfAbsent(key(channel.client.appId, channel.channelId), k -> new ArrayList<>());
            if (members.contains(channel)) {
                return new ErrorInfo(ERR_FAILURE, "already joined " + channel.channelId);
            }
            members.add(channel);
            members = new ArrayList<>(members);
        }
        RtmChannelMember member = new RtmChannelMember(channel.client.userId, channel.channelId);
        for (RtmChannel other : members) {
            if (other != channel) {
                other.listener.onMemberJoined(member);
            }
            other.listener.onMemberCountUpdated(members.size());
        }
        return null;
    }

    static ErrorInfo leave(RtmChannel channel) {
        List<RtmChannel> members;
        synchronized (RtmServer.class) {
            members = CHANNELS.get(key(channel.client.appId, channel.channelId));
            if (members == null || !members.remove(channel)) {
                return new ErrorInfo(ERR_FAILURE, "not in channel " + channel.channelId);
            }
            members = new ArrayList<>(members);
        }
        RtmChannelMember member = new RtmChannelMember(channel.client.userId, channel.channelId);
        for (RtmChannel other : members) {
            other.listener.onMemberLeft(member);
            other.listener.onMemberCountUpdated(members.size());
        }
        return null;
    }

    static ErrorInfo sendToChannel(RtmChannel channel, RtmMessage message) {
        List<RtmChannel> members;
        synchronized (RtmServer.class) {
            members = CHANNELS.get(key(channel.client.appId, channel.channelId));
            if (channel.client.userId == null) {
                return new ErrorInfo(ERR_NOT_LOGGED_IN, "not logged in");
            }
            if (members == null || !members.contains(channel)) {
                return new ErrorInfo(ERR_FAILURE, "not in channel " + channel.channelId);
            }
            members = new ArrayList<>(members);
        }
        RtmChannelMember from = new RtmChannelMember(channel.client.userId, channel.channelId);
        for (RtmChannel other : members) {
            if (other != channel) {
                other.listener.onMessageReceived(
                        new RtmMessage(message.getText(), System.currentTimeMillis(), false), from);
            }
        }
        return null;
    }

    /** Reports a request's outcome: success when there is no error. */
    static void report(ResultCallback<Void> callback, ErrorInfo error) {
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(error);
        }
    }
}
