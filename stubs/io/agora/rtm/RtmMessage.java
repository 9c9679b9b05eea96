// Stand-in for Agora RTM's RtmMessage (messaging service, not served): a text message; the
// in-process service stamps the copy it delivers with its receive time and offline flag.
package io.agora.rtm;

public class RtmMessage {
    private String text = "";
    private long serverReceivedTs;
    private boolean offlineMessage;

    RtmMessage() {
    }

    RtmMessage(String text, long serverReceivedTs, boolean offlineMessage) {
        this.text = text;
        this.serverReceivedTs = serverReceivedTs;
        this.offlineMessage = offlineMessage;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getServerReceivedTs() {
        return serverReceivedTs;
    }

    public boolean isOfflineMessage() {
        return offlineMessage;
    }
}
