/*
 * Holds one identity record as plain fields: an int type, a name, an id card string, a mobile
 * number, a bank account with its name and address, and an Alipay account. No field is checked or
 * normalised, so the setters accept null or any text and the getters return exactly what was
 * stored.
 */
package com.quararen.base.been;

public class IdentifyInfoBean {

    /**
     * type is a raw int with no values defined here, and nothing in this class ties it to which of
     * the account fields are set.
     */
    private int type;
    private String name;
    private String idcard;
    private String mobile;
    private String bank_account;
    private String bank_name;
    private String bank_address;
    private String alipay_account;

    public String getAlipay_account() {
        return alipay_account;
    }

    public String getBank_account() {
        return bank_account;
    }

    public String getBank_address() {
        return bank_address;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public void setBank_address(String bank_address) {
        this.bank_address = bank_address;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
