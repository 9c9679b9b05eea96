package com.galmeto.base.bean;

/** Anchor pollen task: seconds until the next collection. */
public class PollenTaskModel {
    private int pollen_time;

    public int getPollen_time() { return pollen_time; }
}
