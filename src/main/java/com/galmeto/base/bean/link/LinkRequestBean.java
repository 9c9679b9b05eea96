package com.galmeto.base.bean.link;

/** IM payload: a viewer asks the anchor to link mics. */
public class LinkRequestBean {
    private MsgBean msg;

    public MsgBean getMsg() { return msg; }

    public static class MsgBean {
        private String nickname;
        private String uid;

        public String getNickname() { return nickname; }
        public String getUid() { return uid; }
    }
}
