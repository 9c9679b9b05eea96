/*
 * Groups an int type, one InfoBean about a single user and a list of ListBean rows about several
 * users. All three types are passive holders: getters return stored references and setters replace
 * them without copying or checks, so nested objects and the list are shared and may be null until
 * set. Numeric-looking values such as probability and adore are held as strings, so any arithmetic
 * or formatting is left to callers.
 */
package com.galmeto.base.bean;

import java.util.List;

public class GoddessListModel {

    /**
     * Primitive int, so an unset type reads as 0 and cannot be told apart from an explicit 0.
     */
    private int type;
    /**
     * A single object rather than a list; code reading getInfo must handle null when it was never
     * set.
     */
    private InfoBean info;
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * InfoBean and ListBean share no base type, so code that handles both has to read each through
     * its own getters.
     */
    public static class InfoBean {

        private String user_uid;
        private String user_nickname;
        private String user_avatar;
        private String user_probability;
        private String user_adore;

        public String getUser_adore() {
            return user_adore;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_probability() {
            return user_probability;
        }

        public String getUser_uid() {
            return user_uid;
        }

        public void setUser_adore(String user_adore) {
            this.user_adore = user_adore;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public void setUser_probability(String user_probability) {
            this.user_probability = user_probability;
        }

        public void setUser_uid(String user_uid) {
            this.user_uid = user_uid;
        }
    }

    /**
     * One row of the list; every field except is_buyCards is a string defaulting to null, while
     * is_buyCards defaults to 0.
     */
    public static class ListBean {
        private String uid;
        private String bee;
        private String adore;
        private String probability;
        private String big_gift;
        private String luck_gift;
        private String smash_egg;
        private String nickname;
        private String avatar;
        /**
         * An int, so checks on it compare numbers directly, while the string fields above need
         * parsing before any numeric comparison.
         */
        private int is_buyCards;

        public String getAdore() {
            return adore;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBee() {
            return bee;
        }

        public String getBig_gift() {
            return big_gift;
        }

        public int getIs_buyCards() {
            return is_buyCards;
        }

        public String getLuck_gift() {
            return luck_gift;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProbability() {
            return probability;
        }

        public String getSmash_egg() {
            return smash_egg;
        }

        public String getUid() {
            return uid;
        }

        public void setAdore(String adore) {
            this.adore = adore;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBee(String bee) {
            this.bee = bee;
        }

        public void setBig_gift(String big_gift) {
            this.big_gift = big_gift;
        }

        public void setIs_buyCards(int is_buyCards) {
            this.is_buyCards = is_buyCards;
        }

        public void setLuck_gift(String luck_gift) {
            this.luck_gift = luck_gift;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }

        public void setSmash_egg(String smash_egg) {
            this.smash_egg = smash_egg;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
