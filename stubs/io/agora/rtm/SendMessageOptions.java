// Stand-in for Agora RTM's SendMessageOptions (messaging service, not served): with
// enableOfflineMessaging, a peer message to a user who is not logged in is kept until that
// user logs in.
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableOfflineMessaging;
}
