/*
 * Plain holder for the result of a lucky gift: a lucky flag, a lucky balance and amount, a price,
 * two strings about mics, a serial number and a boolean type. No method does more than read or
 * write one field.
 */
package com.quararen.base.been;

public class GiftLuckBean {

    private int is_lucky;
    private String lucky_balance;
    private int lucky_money;
    private String mike;
    private String own_mike;
    private int price;
    /**
     * A boxed Long, so it is null until set. Unboxing it to a long before it is set throws
     * NullPointerException.
     */
    private Long serial_number;
    private boolean type;

    public int getIs_lucky() {
        return is_lucky;
    }

    public String getLucky_balance() {
        return lucky_balance;
    }

    public int getLucky_money() {
        return lucky_money;
    }

    public String getMike() {
        return mike;
    }

    public String getOwn_mike() {
        return own_mike;
    }

    public int getPrice() {
        return price;
    }

    public Long getSerial_number() {
        return serial_number;
    }

    public boolean isType() {
        return type;
    }

    public void setIs_lucky(int is_lucky) {
        this.is_lucky = is_lucky;
    }

    public void setLucky_balance(String lucky_balance) {
        this.lucky_balance = lucky_balance;
    }

    public void setLucky_money(int lucky_money) {
        this.lucky_money = lucky_money;
    }

    public void setMike(String mike) {
        this.mike = mike;
    }

    public void setOwn_mike(String own_mike) {
        this.own_mike = own_mike;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSerial_number(Long serial_number) {
        this.serial_number = serial_number;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
