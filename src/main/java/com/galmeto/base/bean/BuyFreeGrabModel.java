/*
 * The fields are set by the parser and have only getters; these are the same four fields as
 * GiftAnimationModel.DataBean, except that mutil is an int here.
 */
package com.galmeto.base.bean;

/** Result of sending a free gift. */
public class BuyFreeGrabModel {
    private String announce;
    private int mutil;
    private String remainCoins;
    private String showMsg;

    public String getAnnounce() { return announce; }
    public int getMutil() { return mutil; }
    public String getRemainCoins() { return remainCoins; }
    public String getShowMsg() { return showMsg; }
}
