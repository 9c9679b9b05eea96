/*
 * Holds a summary as strings plus a list of AwardListBean rows, each with rank and win_num as
 * ints. Both classes implement Serializable, so a whole instance and its rows can go through Java
 * object streams, provided the list object itself is serializable.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

public class SportWinningModel implements Serializable {

    /**
     * all_award, total_award and the other summary values are text, so adding or comparing amounts
     * needs parsing first; string comparison would put "100" before "20".
     */
    private String all_award;
    private String all_nickname;
    /**
     * The setter keeps the given list and the getter returns it unchanged, so callers share one
     * list; it is null until set, and no ordering by rank is applied here.
     */
    private List<AwardListBean> award_list;
    private String contents;
    private String total_award;

    public String getAll_award() {
        return all_award;
    }

    public String getAll_nickname() {
        return all_nickname;
    }

    public List<AwardListBean> getAward_list() {
        return award_list;
    }

    public String getContents() {
        return contents;
    }

    public String getTotal_award() {
        return total_award;
    }

    public void setAll_award(String all_award) {
        this.all_award = all_award;
    }

    public void setAll_nickname(String all_nickname) {
        this.all_nickname = all_nickname;
    }

    public void setAward_list(List<AwardListBean> award_list) {
        this.award_list = award_list;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setTotal_award(String total_award) {
        this.total_award = total_award;
    }

    /**
     * Must stay Serializable, because serializing the outer object writes each element of
     * award_list, and a non-serializable element would throw NotSerializableException.
     */
    public static class AwardListBean implements Serializable {
        private String avatar;
        private String award;
        private String nickname;
        private int rank;
        private String uid;
        private int win_num;

        public String getAvatar() {
            return avatar;
        }

        public String getAward() {
            return award;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRank() {
            return rank;
        }

        public String getUid() {
            return uid;
        }

        public int getWin_num() {
            return win_num;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAward(String award) {
            this.award = award;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWin_num(int win_num) {
            this.win_num = win_num;
        }
    }
}
