// Stand-in for Agora RTM's RtmChannel (messaging service, not served): one client's handle on
// a channel of the in-process message service (RtmServer). Once joined, its messages reach the
// listeners of the other clients that joined the same channel, and it hears their messages,
// joins and leaves.
package io.agora.rtm;

public class RtmChannel {
    final RtmClient client;
    final String channelId;
    final RtmChannelListener listener;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public void join(ResultCallback<Void> callback) {
        RtmServer.report(callback, RtmServer.join(this));
    }

    public void leave(ResultCallback<Void> callback) {
        RtmServer.report(callback, RtmServer.leave(this));
    }

    /** The in-process channel holds nothing beyond this handle, so there is nothing to free. */
    public void release() {
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        RtmServer.report(callback, RtmServer.sendToChannel(this, message));
    }
}
