/*
 * Carries an earning figure and a list of purchasable goods, each with diamond, id, send and price
 * counts plus a selection flag. The flag is the only state meant to be changed by the client
 * rather than received; nothing here keeps more than one item from being selected.
 */
package com.quararen.base.been.balance;

import java.util.List;

public class ExchangeDiamondsBean {

    /**
     * A primitive double, so an unset earning reads as 0.0.
     */
    private double earning;
    private List<GoodsBean> list;

    public double getEarning() {
        return earning;
    }

    public List<GoodsBean> getList() {
        return list;
    }

    public void setEarning(double earning) {
        this.earning = earning;
    }

    public void setList(List<GoodsBean> list) {
        this.list = list;
    }

    /**
     * Not static, so every GoodsBean belongs to an enclosing ExchangeDiamondsBean instance and
     * cannot be constructed without one, for example as outer.new GoodsBean().
     */
    public class GoodsBean {

        private int diamond;
        private int id;
        private int send;
        private int price;
        /**
         * Starts false on each new item and is changed only through setSelected, independently of
         * the other fields.
         */
        private boolean isSelected = false;

        public int getDiamond() {
            return diamond;
        }

        public int getId() {
            return id;
        }

        public int getSend() {
            return send;
        }

        public int getPrice() {
            return price;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSend(int send) {
            this.send = send;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
