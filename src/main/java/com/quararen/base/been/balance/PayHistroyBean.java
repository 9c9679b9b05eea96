/*
 * Holds one payment-history record with a time, description, diamond count, id, amount, type and
 * user id. It also extends HttpPageDataBean with itself as the type argument, so one class serves
 * as both the page type and the item type.
 */
package com.quararen.base.been.balance;

import com.quararen.base.been.HttpPageDataBean;

public class PayHistroyBean extends HttpPageDataBean<PayHistroyBean> {

    private String create_time;
    private String desc;
    /**
     * Primitive int counts and ids read as 0 when unset, so a missing value cannot be told apart
     * from a real 0.
     */
    private int diamonds;
    private int id;
    /**
     * Unlike the diamond count, the amount is a String, so it is never parsed here.
     */
    private String money;
    private int type;
    private int user_id;

    public String getCreate_time() {
        return create_time;
    }

    public String getDesc() {
        return desc;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
