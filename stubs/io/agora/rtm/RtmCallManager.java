// Stand-in for Agora RTM's call manager (messaging service, not served): keeps the call event
// listener. Nothing in the app sends call invitations, so no event is ever reported.
package io.agora.rtm;

public class RtmCallManager {
    private RtmCallEventListener eventListener;

    RtmCallManager() {
    }

    public void setEventListener(RtmCallEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
