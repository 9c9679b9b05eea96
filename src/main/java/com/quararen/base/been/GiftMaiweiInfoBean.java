/*
 * Holds a response with a backpack total and an overall total, money and shell amounts as strings,
 * and a list of MaiweiItemBean entries, each describing one user. The holder applies no logic;
 * every accessor reads or writes one field.
 */
package com.quararen.base.been;

import java.util.List;

public class GiftMaiweiInfoBean {

    private int backpack_total;
    private int total;
    private String money;
    private String shell;
    /**
     * No initializer, so getList returns null until setList is called. The setter keeps the
     * caller's list object.
     */
    private List<MaiweiItemBean> list;

    public int getBackpack_total() {
        return backpack_total;
    }

    public List<MaiweiItemBean> getList() {
        return list;
    }

    public String getMoney() {
        return money;
    }

    public String getShell() {
        return shell;
    }

    public int getTotal() {
        return total;
    }

    public void setBackpack_total(int backpack_total) {
        this.backpack_total = backpack_total;
    }

    public void setList(List<MaiweiItemBean> list) {
        this.list = list;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One entry per user: avatar, uid, nickname, a type string and a mystery int. The int reads 0
     * when the field was never set.
     */
    public static class MaiweiItemBean {

        private String avatar;
        private String uid;
        private String type;
        private int mystery;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public int getMystery() {
            return mystery;
        }

        public String getNickname() {
            return nickname;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setMystery(int mystery) {
            this.mystery = mystery;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
