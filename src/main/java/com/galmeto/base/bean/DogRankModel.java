/*
 * A parsed answer with only getters; list holds the ranking rows and info the current user's own
 * row, both as InfoBean.
 */
package com.galmeto.base.bean;

import java.util.List;

/**
 * The singles-game ranking: the list and the user's own place.
 */
public class DogRankModel {

    /**
     * This is null when the answer has no list; unlike GiftPackModel.getList, getList does not
     * replace a null with an empty list.
     */
    private List<InfoBean> list;
    private InfoBean info;

    public List<InfoBean> getList() {
        return list;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String avatar;
        private String nickname;
        private int rank;
        private int score;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRank() {
            return rank;
        }

        public int getScore() {
            return score;
        }

    }
}
