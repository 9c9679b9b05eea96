/*
 * Holds a summary of two counts kept as strings plus a list of per-entry records, each with user
 * identity fields, an image, a count, a time and a price. It is a passive holder: getters return
 * the stored references and setters replace them, with no checks, copying or parsing, so any field
 * stays null until set.
 */
package com.galmeto.base.bean;

import java.util.List;

public class GiftDetailBean {

    /**
     * Counts are stored as strings, so a caller wanting arithmetic must parse them and handle null
     * or non-numeric text itself.
     */
    private String price_num;
    private String grab_num;
    /**
     * The list reference is stored and returned as is, so changes made through getList affect this
     * object; it is null until setList is called.
     */
    private List<ListBean> list;

    public String getGrab_num() {
        return grab_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getPrice_num() {
        return price_num;
    }

    public void setGrab_num(String grab_num) {
        this.grab_num = grab_num;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPrice_num(String price_num) {
        this.price_num = price_num;
    }

    /**
     * One entry of the list; its fields are independent strings, and nothing ties them to the
     * outer counts.
     */
    public static class ListBean {

        private String avatar;
        private String nickname;
        private String uid;
        private String grab_name;
        private String num;
        private String img;
        private String time;
        private String price;

        public String getAvatar() {
            return avatar;
        }

        public String getGrab_name() {
            return grab_name;
        }

        public String getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getTime() {
            return time;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGrab_name(String grab_name) {
            this.grab_name = grab_name;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
