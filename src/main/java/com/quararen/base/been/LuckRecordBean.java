/*
 * Holds one page of records as the counters current_page, per_page, total and last_page, plus a
 * list of DataBean entries. Unlike HttpPageDataBean it has no isEnd helper, so callers compare
 * current_page with last_page themselves; for example, 4 and 4 means the last page. The counters
 * are stored as received and are not checked against the size of data.
 */
package com.quararen.base.been;

import java.util.List;

public class LuckRecordBean {

    private int current_page;
    private int per_page;
    private int total;
    private int last_page;
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DataBean {

        /**
         * Every field here is a String, including both prices and the creation time, so any
         * arithmetic needs parsing by the caller, and that parsing can fail on non-numeric text or
         * null.
         */
        private String icon;
        private String use_price;
        private String create_time;
        private String lucky_price;

        public String getCreate_time() {
            return create_time;
        }

        public String getIcon() {
            return icon;
        }

        public String getLucky_price() {
            return lucky_price;
        }

        public String getUse_price() {
            return use_price;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLucky_price(String lucky_price) {
            this.lucky_price = lucky_price;
        }

        public void setUse_price(String use_price) {
            this.use_price = use_price;
        }
    }
}
