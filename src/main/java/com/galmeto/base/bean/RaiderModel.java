/*
 * Holds one raider answer as getter-only fields: two ints and a list of ListBean rows, each row
 * four strings. No setters exist, so the values come only from whatever fills the fields directly.
 */
package com.galmeto.base.bean;

import java.util.List;

/**
 * The raider round: its top list, whether it started and its progress out of 10.
 */
public class RaiderModel {

    /**
     * An int flag, not a boolean; callers compare it as a number.
     */
    private int is_start;
    private int progress;
    private List<ListBean> list;

    public int getIs_start() {
        return is_start;
    }

    public int getProgress() {
        return progress;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One row of the list, carrying the same user fields (uid, nickname, avatar) as other user
     * rows, plus a prop string.
     */
    public static class ListBean {

        private String uid;
        private String nickname;
        private String avatar;
        private String prop;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getProp() {
            return prop;
        }

    }
}
