package com.galmeto.base.bean.pk;

import java.util.List;

/**
 * A PK start group message: who invited (suid) and who accepted (ruid), with both rooms' play
 * URLs.
 */
public class PKStartBean {
    private MsgBean msg;

    public MsgBean getMsg() { return msg; }

    public static class MsgBean {
        private String ruid;
        private String suid;
        private List<String> rplayUrl;
        private List<String> splayUrl;

        public String getRuid() { return ruid; }
        public String getSuid() { return suid; }
        public List<String> getRplayUrl() { return rplayUrl; }
        public List<String> getSplayUrl() { return splayUrl; }
    }
}
