/*
 * Holds the notice's sender fields at the top level and the win details in ContentsBean. Only type
 * can be changed through the shown methods; every other field has a getter only.
 */
package com.calrovel.live.model;

/**
 * A site-wide big/lucky gift notice (system message body): the sender and what was won.
 * type 1 big gift, 2 lucky gift.
 */
public class AllWorldModel {
    private int type;
    private String nickname;
    private String avatar;
    private String level;
    private ContentsBean contents;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getNickname() { return nickname; }
    public String getAvatar() { return avatar; }
    public String getLevel() { return level; }
    public ContentsBean getContents() { return contents; }

    /**
     * The nested win details; like the outer fields, they can only be read through getters.
     */
    public static class ContentsBean {
        private String grab;
        private String grab_img;
        private String anchor;
        /**
         * Left unset, mutil, auid and the outer type stay 0, which is neither notice type.
         */
        private int mutil;
        private int auid;

        public String getGrab() { return grab; }
        public String getGrab_img() { return grab_img; }
        public String getAnchor() { return anchor; }
        public int getMutil() { return mutil; }
        public int getAuid() { return auid; }
    }
}
