package com.galmeto.base.bean;

/** The answer of getAndroidSelfUid: is_self is 1 when the uid is the user's own. */
public class SelfUidModel {
    public int is_self;
}
