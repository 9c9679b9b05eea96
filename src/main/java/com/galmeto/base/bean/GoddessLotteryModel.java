/*
 * Holds one result: a user's identity, a type code, award and contents fields, and two lists,
 * award_list of AwardListBean rows and last_list of strings. The outer and nested classes are
 * passive holders with no validation or copying, so list references are shared with the callers of
 * their setters. Unlike GoddessHeadModel, neither class implements Serializable.
 */
package com.galmeto.base.bean;

import java.util.List;

public class GoddessLotteryModel {

    private String uid;
    private int goddess_type;
    private String goddess_name;
    private String level;
    private String avatar;
    private String nickname;
    /**
     * award is an int defaulting to 0, so an unset award cannot be told apart from an award of 0.
     */
    private int award;
    private String contents;
    /**
     * last_uid is an int while uid is a String, so comparing them needs a conversion on one side,
     * e.g. String.valueOf(last_uid).equals(uid) for last_uid 42 and uid "42" gives true.
     */
    private int last_uid;
    private List<AwardListBean> award_list;
    /**
     * Plain strings rather than AwardListBean rows; null until setLast_list runs.
     */
    private List<String> last_list;

    public String getAvatar() {
        return avatar;
    }

    public int getAward() {
        return award;
    }

    public List<AwardListBean> getAward_list() {
        return award_list;
    }

    public String getContents() {
        return contents;
    }

    public String getGoddess_name() {
        return goddess_name;
    }

    public int getGoddess_type() {
        return goddess_type;
    }

    public List<String> getLast_list() {
        return last_list;
    }

    public int getLast_uid() {
        return last_uid;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public void setAward_list(List<AwardListBean> award_list) {
        this.award_list = award_list;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setGoddess_name(String goddess_name) {
        this.goddess_name = goddess_name;
    }

    public void setGoddess_type(int goddess_type) {
        this.goddess_type = goddess_type;
    }

    public void setLast_list(List<String> last_list) {
        this.last_list = last_list;
    }

    public void setLast_uid(int last_uid) {
        this.last_uid = last_uid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Row type for award_list; rank and award are ints defaulting to 0, so a row whose rank was
     * never set reads as rank 0.
     */
    public static class AwardListBean {

        private String uid;
        private String level;
        private String avatar;
        private String nickname;
        private int award;
        private int rank;

        public String getAvatar() {
            return avatar;
        }

        public int getAward() {
            return award;
        }

        public String getLevel() {
            return level;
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

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAward(int award) {
            this.award = award;
        }

        public void setLevel(String level) {
            this.level = level;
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
    }
}
