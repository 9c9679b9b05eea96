package com.galmeto.base.bean;

/** The boot (splash) image answer of StartReposity.getBootImg. */
public class BootModel {
    public String img;
    public String url;
}
