/*
 * Holds one page of ChatRoomInfo results together with a PageBean of two page numbers. Both fields
 * are null until set, and no code here checks them.
 */
package com.quararen.base.been.room;

import com.quararen.base.been.ChatRoomInfo;

import java.util.List;

public class RoomListBean {

    private PageBean page;
    private List<ChatRoomInfo> list;

    public List<ChatRoomInfo> getList() {
        return list;
    }

    public PageBean getPage() {
        return page;
    }

    public void setList(List<ChatRoomInfo> list) {
        this.list = list;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }


    /**
     * Both ints default to 0 when unset, and nothing here keeps current at or below last.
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
