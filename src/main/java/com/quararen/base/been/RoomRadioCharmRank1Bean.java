/*
 * Keeps the anchor's RankBean apart from a list of RankBean entries. Both are stored by reference
 * with no copying.
 */
package com.quararen.base.been;

import java.util.List;

/**
 * com.quararen.base.been
 */
public class RoomRadioCharmRank1Bean {

    /**
     * anchor : {"audience_uid":0,"guard_uid":1,"head_url":"","level_url":"","nickname":"","num":"","sex":1}
     * list : [{"audience_uid":0,"guard_uid":1,"head_url":"","level_url":"","nickname":"","num":"","sex":1}]
     */

    private RankBean anchor;
    /**
     * Stays null until setList is called, so check it before iterating.
     */
    private List<RankBean> list;

    public RankBean getAnchor() {
        return anchor;
    }

    public List<RankBean> getList() {
        return list;
    }

    public void setAnchor(RankBean anchor) {
        this.anchor = anchor;
    }

    public void setList(List<RankBean> list) {
        this.list = list;
    }

}
