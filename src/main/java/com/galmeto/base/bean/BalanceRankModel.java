/*
 * Holds one user's own ranking figures together with a list of ListBean entries that carry
 * per-user amounts. Both classes only store values behind getters and setters, with no checks,
 * defaults or derived fields.
 */
package com.galmeto.base.bean;

import java.util.ArrayList;

public class BalanceRankModel {


    private String nickname;
    private int num;
    private String shell;
    private String level;
    private String avatar;
    private int sex;
    /**
     * Null until setList is called, so code iterating it must handle the null case.
     */
    private ArrayList<ListBean> list;

    public String getAvatar() {
        return avatar;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * model.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNum() {
        return num;
    }

    public int getSex() {
        return sex;
    }

    public String getShell() {
        return shell;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    /**
     * One ranked entry; amount and diff_amount are Strings, so the sample amount 8320541 arrives
     * as text and must be parsed before any arithmetic.
     */
    public static class ListBean {
        /**
         * level : 36
         * sex : 0
         * amount : 8320541
         */

        private String level;
        private int sex;
        private String amount;
        private String nickname;
        private String avatar;
        private String uid;
        private String diff_amount;

        public String getAmount() {
            return amount;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDiff_amount() {
            return diff_amount;
        }

        public String getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public String getUid() {
            return uid;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDiff_amount(String diff_amount) {
            this.diff_amount = diff_amount;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
