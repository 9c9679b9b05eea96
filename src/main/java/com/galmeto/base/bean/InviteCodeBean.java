package com.galmeto.base.bean;

/** The answer of fillInviteCode. */
public class InviteCodeBean {
    public String invite_code;
}
