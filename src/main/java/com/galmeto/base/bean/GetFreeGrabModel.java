/*
 * Only getters are provided, so each value is whatever the parsed answer carried. Ints such as
 * num_remain and time_remain default to 0 when absent.
 */
package com.galmeto.base.bean;

/** The free gift the room offers now and how much of it is left. */
public class GetFreeGrabModel {
    /**
     * Following the boolean getter rule, the getter for this field is named isIscangive.
     */
    private boolean iscangive;
    private int cid;
    private String comment;
    private int grabid;
    private String img;
    private int multiclick;
    private String name;
    /**
     * A missing key leaves these primitive counts at 0 rather than null, so an absent num_remain
     * reads the same as none left.
     */
    private int num_remain;
    private int price;
    private int round;
    private int time_remain;

    public boolean isIscangive() { return iscangive; }
    public int getCid() { return cid; }
    public String getComment() { return comment; }
    public int getGrabid() { return grabid; }
    public String getImg() { return img; }
    public int getMulticlick() { return multiclick; }
    public String getName() { return name; }
    public int getNum_remain() { return num_remain; }
    public int getPrice() { return price; }
    public int getRound() { return round; }
    public int getTime_remain() { return time_remain; }
}
