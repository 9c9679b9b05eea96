// Stand-in for Agora RTM's RtmClient (messaging service, not served): a client of the
// in-process message service (RtmServer). It logs in under a user id, sends peer messages to
// the other clients of the same app id in this process, and creates channels to join. The
// token is not checked: there is no token server.
package io.agora.rtm;

import android.content.Context;

public class RtmClient {
    static final int STATE_DISCONNECTED = 1;
    static final int STATE_CONNECTED = 3;
    static final int REASON_LOGIN_SUCCESS = 2;
    static final int REASON_LOGOUT = 8;

    final String appId;
    final RtmClientListener listener;
    /** The logged-in user, null while logged out. */
    String userId;
    private final RtmCallManager callManager = new RtmCallManager();

    private RtmClient(String appId, RtmClientListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (appId == null || appId.isEmpty() || listener == null) {
            throw new IllegalArgumentException("appId and listener are required");
        }
        return new RtmClient(appId, listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        RtmServer.report(callback, RtmServer.login(this, userId));
    }

    public void logout(ResultCallback<Void> callback) {
        RtmServer.report(callback, RtmServer.logout(this));
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        boolean keep = options != null && options.enableOfflineMessaging;
        RtmServer.report(callback, RtmServer.sendToPeer(this, peerId, message, keep));
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(this, channelId, listener);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }
}
