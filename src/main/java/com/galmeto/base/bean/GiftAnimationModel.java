/*
 * Sender, receiver and gift details are kept flat, so animation code reads them without reaching
 * into gift or a user object. makeGiftAnimationModel fills an existing instance and returns it for
 * chaining. The class and DataBean are Serializable, so an instance can go into a Bundle whole.
 */
package com.galmeto.base.bean;

import com.galmeto.base.bean.user.UserInfoModel;

import java.io.Serializable;

/**
 * One gift to animate in the room: who sent it to whom, which gift and how many. It arrives as the
 * json of a group gift message (type 257) or is built locally by makeGiftAnimationModel.
 */
public class GiftAnimationModel implements Serializable {
    private String uid;// 送礼人
    private String nickName;
    private String avatar;
    private String otherUserId;// 收礼人
    private String otherNickName;
    private String id;// 礼物id
    private int cid;
    private String name;
    private String img;
    private String multiclick;
    private int giftAmount;
    private int type;
    private GiftModel gift;
    /**
     * A new instance starts with an empty DataBean, so getData is non-null until
     * makeGiftAnimationModel replaces it with its argument, which may itself be null.
     */
    private DataBean data = new DataBean();

    /**
     * id, name and img are read from gift, so gift must not be null. A null sender leaves uid,
     * nickName and avatar unchanged. cid is not touched here, and setCid is its only setter.
     */
    public GiftAnimationModel makeGiftAnimationModel(DataBean data, GiftModel gift, String otherNickName, String otherUserId,
                                                     UserInfoModel sender, String multiclick, int giftAmount, int type) {
        this.data = data;
        this.gift = gift;
        this.id = gift.getId();
        this.name = gift.getName();
        this.img = gift.getImg();
        this.otherNickName = otherNickName;
        this.otherUserId = otherUserId;
        if (sender != null) {
            // String.valueOf stores the sender's uid as text, so 1024 becomes "1024", matching the
            // String uid a received message carries.
            this.uid = String.valueOf(sender.getUid());
            this.nickName = sender.getNickname();
            this.avatar = sender.getAvatar();
        }
        this.multiclick = multiclick;
        // giftAmount is also settable afterwards through setGiftAmount, so a count stored here can
        // be changed before display.
        this.giftAmount = giftAmount;
        this.type = type;
        return this;
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getNickName() { return nickName; }
    public String getAvatar() { return avatar; }
    public String getOtherUserId() { return otherUserId; }
    public String getOtherNickName() { return otherNickName; }
    public String getId() { return id; }
    public int getCid() { return cid; }
    public void setCid(int cid) { this.cid = cid; }
    public String getName() { return name; }
    public String getImg() { return img; }
    public String getMulticlick() { return multiclick; }
    public int getGiftAmount() { return giftAmount; }
    public void setGiftAmount(int giftAmount) { this.giftAmount = giftAmount; }
    public int getType() { return type; }
    public GiftModel getGift() { return gift; }
    public DataBean getData() { return data; }

    /** The server's answer to the purchase: multiplier and the sender's coins left. */
    public static class DataBean implements Serializable {
        private String mutil;
        private String remainCoins;
        private String announce;
        private String showMsg;

        public String getMutil() { return mutil; }
        public void setMutil(String mutil) { this.mutil = mutil; }
        public String getRemainCoins() { return remainCoins; }
        public void setRemainCoins(String remainCoins) { this.remainCoins = remainCoins; }
        public String getAnnounce() { return announce; }
        public void setAnnounce(String announce) { this.announce = announce; }
        public String getShowMsg() { return showMsg; }
        public void setShowMsg(String showMsg) { this.showMsg = showMsg; }
    }
}
