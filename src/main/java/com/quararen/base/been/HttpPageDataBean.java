/*
 * Wraps one page of a generic list together with a PageBean that holds the current and last page
 * numbers. isEnd compares those two numbers to report whether the current page is the last one.
 */
package com.quararen.base.been;

import java.util.List;

public class HttpPageDataBean<T> {

    private List<T> list;
    private PageBean page;

    public List<T> getList() {
        return list;
    }

    public PageBean getPage() {
        return page;
    }

    /**
     * Requires setPage to have run first, because page is dereferenced directly. With current 3
     * and last 3 it returns true; with current 2 and last 3 it returns false.
     */
    public boolean isEnd() {
        return page.current == page.last;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public class PageBean {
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

        @Override
        public String toString() {
            return "PageBean{" +
                    "current=" + current +
                    ", last=" + last +
                    '}';
        }
    }
}
