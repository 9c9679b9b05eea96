/*
 * Holds a payment's order information and amount as two strings behind plain getters and setters,
 * with no checks or conversion; both stay null until set.
 */
package com.quararen.base.been.balance;

public class AliPayBean {

    /**
     * 支付信息
     */
    private String order_info;
    /**
     * 支付金额
     */
    private String pay_money;

    public String getOrder_info() {
        return order_info;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setOrder_info(String order_info) {
        this.order_info = order_info;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }
}
