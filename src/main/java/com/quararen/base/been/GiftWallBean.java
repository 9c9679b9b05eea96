/*
 * Holds one page of gift wall results as a list of ListBean entries plus a PageBean. The PageBean
 * carries two ints, current and last. Every accessor only reads or writes a field.
 */
package com.quararen.base.been;

import java.util.List;

public class GiftWallBean {

    /**
     * Both fields are null until set, so callers must check getList and getPage before using them.
     */
    private List<ListBean> list;
    private PageBean page;

    public List<ListBean> getList() {
        return list;
    }

    public PageBean getPage() {
        return page;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * One gift on the wall. gift_id is an int while number is a String, so numeric use of number
     * needs parsing.
     */
    public static class ListBean {

        private int gift_id;
        private String icon;
        private String name;
        private String number;
        private String svg_url;

        public int getGift_id() {
            return gift_id;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getSvg_url() {
            return svg_url;
        }

        public void setGift_id(int gift_id) {
            this.gift_id = gift_id;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setSvg_url(String svg_url) {
            this.svg_url = svg_url;
        }
    }

    /**
     * Both ints read 0 when they were never set.
     */
    public static class PageBean {

        private int current;
        private int last;

        public int getCurrent() {
            return current;
        }

        public int getLast() {
            return last;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setLast(int last) {
            this.last = last;
        }
    }
}
