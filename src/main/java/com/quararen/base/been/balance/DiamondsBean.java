/*
 * Carries a diamond balance, two further string amounts and a serial number behind plain accessors
 * with no logic of their own.
 */
package com.quararen.base.been.balance;

public class DiamondsBean {

    private String balance;
    private String mike;
    private String own_mike;
    /**
     * Boxed Long rather than long, so an unset value stays null; unboxing the result of
     * getSerial_number into a long then throws NullPointerException.
     */
    private Long serial_number;

    public String getBalance() {
        return balance;
    }

    public String getMike() {
        return mike;
    }

    public String getOwn_mike() {
        return own_mike;
    }

    public Long getSerial_number() {
        return serial_number;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setMike(String mike) {
        this.mike = mike;
    }

    public void setOwn_mike(String own_mike) {
        this.own_mike = own_mike;
    }

    public void setSerial_number(Long serial_number) {
        this.serial_number = serial_number;
    }
}
