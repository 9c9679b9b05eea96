/*
 * Extends UserInfo with a label image URL, a gift count and a gift wall made of GiftWall entries.
 * gift_num is stored apart from gift_wall, and nothing here ties it to the list's size.
 */
package com.quararen.base.been;

import java.util.ArrayList;

/**
 * com.quararen.base.been
 *
 */
public class SingleUserInfo extends UserInfo {

    /**
     * label_url : 标签地址https://
     * gift_num : 4
     * gift_wall : [{"icon":"https://","num":5},{"icon":"https://","num":5},{"icon":"https://","num":5}]
     */

    private String label_url;
    private int gift_num;
    private ArrayList<GiftWall> gift_wall;



    public int getGift_num() {
        return gift_num;
    }

    public ArrayList<GiftWall> getGift_wall() {
        return gift_wall;
    }

    public String getLabel_url() {
        return label_url;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public void setGift_wall(ArrayList<GiftWall> gift_wall) {
        this.gift_wall = gift_wall;
    }

    public void setLabel_url(String label_url) {
        this.label_url = label_url;
    }


    /**
     * An inner, non-static class, so each instance needs an enclosing SingleUserInfo. Outside code
     * must write info.new GiftWall(), and tools that build objects by reflection may fail to
     * create it without that outer instance.
     */
    public class GiftWall {
        /**
         * icon : https://
         * num : 5
         */

        private String icon;
        /**
         * This is an int resource id that is not among the sample keys above, so expect it to stay
         * 0 until setDraRes sets it.
         */
        private int draRes;
        private int num;

        public int getDraRes() {
            return draRes;
        }

        public String getIcon() {
            return icon;
        }

        public int getNum() {
            return num;
        }

        public void setDraRes(int draRes) { this.draRes = draRes;}

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
