/*
 * Holds a list of per-user records together with an int type code and two strings, and implements
 * Serializable. The nested ListBean must also be Serializable, because Java serialization writes
 * the list's elements along with the outer object. Accessors store and return references
 * unchanged, so the list is shared with whoever set it or read it.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

public class GoddessHeadModel implements Serializable {
    private List<ListBean> list;
    /**
     * A primitive int that defaults to 0 when never set, unlike the string fields, which default
     * to null.
     */
    private int goddess_type;
    private String award;
    private String goddess;

    public String getAward() {
        return award;
    }

    public String getGoddess() {
        return goddess;
    }

    public int getGoddess_type() {
        return goddess_type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setGoddess(String goddess) {
        this.goddess = goddess;
    }

    public void setGoddess_type(int goddess_type) {
        this.goddess_type = goddess_type;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        /**
         * rank is kept as text, so ordering by it numerically needs parsing; string order puts
         * "10" before "2".
         */
        private String rank;
        private String uid;
        private String nickname;
        private String coin;
        private String avatar;
        private String adorepro;
        private int is_buyCards;

        public String getAdorepro() {
            return adorepro;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCoin() {
            return coin;
        }

        public int getIs_buyCards() {
            return is_buyCards;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRank() {
            return rank;
        }

        public String getUid() {
            return uid;
        }

        public void setAdorepro(String adorepro) {
            this.adorepro = adorepro;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setIs_buyCards(int is_buyCards) {
            this.is_buyCards = is_buyCards;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
