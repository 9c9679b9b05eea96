/*
 * Holds a user's avatar and nickname, an int field, a combined nickname string and a list of
 * AwardListBean entries, each with its own avatar and nickname. Both classes implement
 * Serializable, which Java serialization of the outer object needs, since the list's elements are
 * written with it.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

public class RedEnvelopeInfoModel implements Serializable {

    private String avatar;
    private String nickname;
    /**
     * A primitive int, so an unset value reads as 0.
     */
    private int goddessRedPack;
    private String all_nickname;
    /**
     * Shared by reference with the caller of setAward_list, and null until set.
     */
    private List<AwardListBean> award_list;

    public String getAll_nickname() {
        return all_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<AwardListBean> getAward_list() {
        return award_list;
    }

    public int getGoddessRedPack() {
        return goddessRedPack;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAll_nickname(String all_nickname) {
        this.all_nickname = all_nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAward_list(List<AwardListBean> award_list) {
        this.award_list = award_list;
    }

    public void setGoddessRedPack(int goddessRedPack) {
        this.goddessRedPack = goddessRedPack;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public static class AwardListBean implements Serializable {

        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
