/*
 * Parsed from an IM message body; the reward fields sit under msg, which stays null when the body
 * has no msg key.
 */
package com.galmeto.base.bean;

/** IM payload: an egg-smash reward. */
public class EggyRewardMsgModel {
    private MsgBean msg;

    public MsgBean getMsg() { return msg; }

    public static class MsgBean {
        private String nickname;
        private String grab;
        private int auid;

        public String getNickname() { return nickname; }
        public String getGrab() { return grab; }
        public int getAuid() { return auid; }
    }
}
