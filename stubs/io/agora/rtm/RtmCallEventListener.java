// Stand-in for Agora RTM's RtmCallEventListener (messaging service, not served): the listener
// of call invitations. The code implements no event of it, and the stand-in sends none.
package io.agora.rtm;

public interface RtmCallEventListener {
}
