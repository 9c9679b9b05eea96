/*
 * Wraps a list of RankingListModel entries together with a total. The total is a String, so
 * numeric use needs parsing. It is also set separately from the list, so nothing makes it equal to
 * list.size().
 */
package com.quararen.base.been;

import com.quararen.base.been.room.RankingListModel;

import java.util.List;

/**
 * com.quararen.base.been
 */
public class RoomRankBean {

    /**
     * list : [{"guard_icon":"","guard_uid":"","head_url":"","index":0,"level_url":"","nickname":"","sex":"","status":0,"user_id":""}]
     * total : 100
     */

    private List<RankingListModel> list;
    private String total;

    public List<RankingListModel> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<RankingListModel> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }


}
