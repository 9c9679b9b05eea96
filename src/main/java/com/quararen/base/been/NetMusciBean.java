/*
 * Holds a list of MusicBean items and also declares ListBean, a paged form that carries page
 * counters beside its own MusicBean list.
 */
package com.quararen.base.been;

import java.util.List;

public class NetMusciBean {

    private List<MusicBean> list;

    public List<MusicBean> getList() {
        return list;
    }

    public void setList(List<MusicBean> list) {
        this.list = list;
    }

    /**
     * The counters are doubles, so a page number such as 3 reads back as 3.0 and comparing
     * current_page with last_page is a floating-point comparison. A cast to int is needed wherever
     * an integer page index is used.
     */
    public static class ListBean {

        private double current_page;
        private double last_page;
        private double total;
        private double per_page;
        private List<MusicBean> data;

        public double getCurrent_page() {
            return current_page;
        }

        public List<MusicBean> getData() {
            return data;
        }

        public double getLast_page() {
            return last_page;
        }

        public double getPer_page() {
            return per_page;
        }

        public double getTotal() {
            return total;
        }

        public void setCurrent_page(double current_page) {
            this.current_page = current_page;
        }

        public void setData(List<MusicBean> data) {
            this.data = data;
        }

        public void setLast_page(double last_page) {
            this.last_page = last_page;
        }

        public void setPer_page(double per_page) {
            this.per_page = per_page;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }
}
