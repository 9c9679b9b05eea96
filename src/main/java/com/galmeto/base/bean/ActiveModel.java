package com.galmeto.base.bean;

/** One public-screen notice (getOnceMsg). */
public class ActiveModel {
    public String content;
}
