/*
 * Holds one purchasable item: prices as strings, a send count and a trade name. It also carries a
 * UI selection flag that starts false.
 */
package com.quararen.base.been;

/**
 * 类描述：商品bean
 */
public class GoodsBean {

    private String pay_money;
    /**
     * price and pay_money are Strings, so arithmetic on them needs parsing first.
     */
    private String price;
    private int send;
    private String trade_name;
    /**
     * This flag is not part of the item data. It only marks selection and is read through
     * isSelected().
     */
    private boolean isSelected;

    public String getPay_money() {
        return pay_money;
    }

    public String getPrice() {
        return price;
    }

    public int getSend() {
        return send;
    }

    public String getTrade_name() {
        return trade_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public void setTrade_name(String trade_name) {
        this.trade_name = trade_name;
    }
}
