/*
 * A plain holder with a getter and setter for each field. giftCount, multiple and price are kept
 * as strings, as is cid, so callers must parse them before any arithmetic. A missing string value
 * is null, not 0.
 */
package com.calrovel.live.model;

/**
 * One line of the room's gift feed: who sent what to whom. type 1/2 gifts, 3 goddess kiss,
 * 50001 egg reward; fromType 0 on the viewer's feed, 1 on the anchor's.
 */
public class GiftInfoMsgModel {
    /**
     * Left unset, type is 0, which matches none of the listed kinds.
     */
    private int type;
    /**
     * Left unset, fromType is 0, which reads as the viewer's feed.
     */
    private int fromType;
    private int auid;
    private String senderName;
    private String receiveName;
    private String giftName;
    private String giftCount;
    private String cid;
    /**
     * multiple and price are text; "2" must be parsed before it can multiply a price.
     */
    private String multiple;
    private String price;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getFromType() { return fromType; }
    public void setFromType(int fromType) { this.fromType = fromType; }
    public int getAuid() { return auid; }
    public void setAuid(int auid) { this.auid = auid; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public String getReceiveName() { return receiveName; }
    public void setReceiveName(String receiveName) { this.receiveName = receiveName; }
    public String getGiftName() { return giftName; }
    public void setGiftName(String giftName) { this.giftName = giftName; }
    public String getGiftCount() { return giftCount; }
    public void setGiftCount(String giftCount) { this.giftCount = giftCount; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getMultiple() { return multiple; }
    public void setMultiple(String multiple) { this.multiple = multiple; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
}
