/*
 * Holds the mixed link-mic message as getter-only fields, apart from two setters: msg on the outer
 * bean and avatar on MsgBean.
 */
package com.galmeto.base.bean.link;

/** IM payload: a link-mic pair is mixed; play URLs of both sides. */
public class LinkSureMixBean {
    private MsgBean msg;

    public MsgBean getMsg() { return msg; }
    public void setMsg(MsgBean msg) { this.msg = msg; }

    public static class MsgBean {
        private String uid;
        private String avatar;
        private String user_playUrl;
        private String anchor_playUrl;

        public String getUid() { return uid; }
        public String getAvatar() { return avatar; }
        /**
         * The one setter in MsgBean, so avatar is the only inner field a receiver can replace
         * after parsing.
         */
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getUser_playUrl() { return user_playUrl; }
        public String getAnchor_playUrl() { return anchor_playUrl; }
    }
}
