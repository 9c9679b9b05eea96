/*
 * Pairs an InfoBean summary with a list of RankBean rows. The nested classes expose public fields
 * and are Serializable while the outer class is not, so only the nested objects can go through
 * Java serialization on their own.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

public class BeeRankModel {
    private InfoBean info;
    private List<RankBean> rank;

    public InfoBean getInfo() {
        return info;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setRank(List<RankBean> rank) {
        this.rank = rank;
    }

    public static class InfoBean implements Serializable{
        public int rank_num;
        public int win_num;
    }

    public static class RankBean implements Serializable{
        public String uid;
        public String
                nickname,avatar;
        public int rank_num;
        public int win_num;
        public String pollen;
    }
}
