// Stand-in for Agora RTM's RtmClientListener (messaging service, not served): hears a client's
// connection changes and the peer messages sent to it.
package io.agora.rtm;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();
}
