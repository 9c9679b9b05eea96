package com.galmeto.base.bean;

/**
 * The answer to sending a verification code: the id the code is checked against.
 */
public class SmsOverseas {

    private String smsId;

    public String getSmsId() {
        return smsId;
    }
}
