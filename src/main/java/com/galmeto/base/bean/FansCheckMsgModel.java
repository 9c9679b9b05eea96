/*
 * Nested like EggyRewardMsgModel, with the data under msg; rank is a string and uid an int, so the
 * two are compared differently.
 */
package com.galmeto.base.bean;

/** IM payload: a fans-group check-in. */
public class FansCheckMsgModel {
    private MsgBean msg;

    public MsgBean getMsg() { return msg; }

    public static class MsgBean {
        private int uid;
        private String nickname;
        private String rank;

        public int getUid() { return uid; }
        public String getNickname() { return nickname; }
        public String getRank() { return rank; }
    }
}
