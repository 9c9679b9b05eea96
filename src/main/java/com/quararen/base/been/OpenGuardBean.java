/*
 * One option with an id, a trade name and an int price, plus an isSelected flag that starts false.
 */
package com.quararen.base.been;

public class OpenGuardBean {
    private int id;
    private String trade_name;
    private int price;
    /**
     * Primitive boolean, so isSelected() never returns null; it reads false until
     * setSelected(true) is called.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public String getTrade_name() {
        return trade_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTrade_name(String trade_name) {
        this.trade_name = trade_name;
    }
}
