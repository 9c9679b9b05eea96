/*
 * Holds the data for one gift: names, prices, animation and image addresses, and flags kept as
 * strings or ints. Two pieces of state are not plain stored values. The first is the selection
 * flag, which GiftListInfo sets and clears so that one gift in its list is marked as chosen. The
 * second is the lock state: isLock() does not return a stored value but reads the current user's
 * noble status from the UserInfoManager singleton each time it is called. Several fields have
 * non-null or non-zero starting values, so a bean that was never filled in still returns those
 * values.
 */
package com.quararen.base.been;

import com.quararen.base.helper.UserInfoManager;

import java.util.List;

public class GiftItemBean {

    private String animation;
    private String category;
    private String comment;
    /**
     * GiftListInfo.setSelectedGift and its lookup compare this id. They do not compare giftId, so
     * two beans that share an id are selected together.
     */
    private int id;
    private String is_fans;
    private String is_luck;
    private int luckPrice;
    private String name;
    private int price;
    private String svga;
    private String weight;
    private String multi_num;
    /**
     * img starts as an empty string, so getImg returns "" rather than null until a value is set.
     * Calling setImg(null) brings back null.
     */
    private String img = "";
    private String charge_assign;
    private int charm_type;
    private String cid;         //静态标识用
    private String goddess_type;
    private String noble_label;   //房间内的贵族勋章地址
    private String multi_click;
    /**
     * msgVersion starts at 1, not 0, so a bean that never had setMsgVersion called reports version
     * 1.
     */
    private int msgVersion = 1;
    private String giftAnimation;//礼物网络地址
    private String giftIcon = "";//礼物网络图标icon地址
    private String giftName;//网络返回的字段
    private String giftNum;//网络返回的字段
    /**
     * giftId is a separate int from id. Setting one does not change the other.
     */
    private int giftId;//网络返回的字段
    /**
     * num starts at 1. It is reached only through getNumber and setNumber; no getter or setter
     * uses the name num.
     */
    private int num = 1;
    private int kind;
    /**
     * No initializer, so getNewMultiLick returns null until it is set. The setter stores the
     * caller's list object itself, so later edits to that list show through the getter.
     */
    private List<String> newMultiLick;


    public String getAnimation() {
        return animation;
    }

    public String getCategory() {
        return category;
    }

    public String getCharge_assign() {
        return charge_assign;
    }

    public int getCharm_type() {
        return charm_type;
    }

    public String getCid() {
        return cid;
    }

    public String getComment() {
        return comment;
    }

    public String getGiftAnimation() {
        return giftAnimation;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getGoddess_type() {
        return goddess_type;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIs_fans() {
        return is_fans;
    }

    public String getIs_luck() {
        return is_luck;
    }

    public int getKind() {
        return kind;
    }

    public int getLuckPrice() {
        return luckPrice;
    }

    public int getMsgVersion() {
        return msgVersion;
    }

    public String getMulti_click() {
        return multi_click;
    }

    public String getMulti_num() {
        return multi_num;
    }

    public String getName() {
        return name;
    }

    public List<String> getNewMultiLick() {
        return newMultiLick;
    }

    public String getNoble_label() {
        return noble_label;
    }

    public int getNumber() {
        return num;
    }

    public int getPrice() {
        return price;
    }

    public String getSvga() {
        return svga;
    }

    public String getWeight() {
        return weight;
    }

    // 锁定状态取决于当前用户的贵族状态，不读取 isLock 字段
    public boolean isLock() {
        // Returns the negation of the current user's noble status. For a user with noble status
        // true it returns false; otherwise it returns true. Every GiftItemBean therefore gives the
        // same answer at a given moment, and that answer follows the user's status rather than
        // anything stored on this bean.
        return !UserInfoManager.instance.getUserInfo().getNoble_status();
    }

    /**
     * Returns false until setSelected(true) is called. GiftListInfo is the code shown that flips
     * this flag.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCharge_assign(String charge_assign) {
        this.charge_assign = charge_assign;
    }

    public void setCharm_type(int charm_type) {
        this.charm_type = charm_type;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGiftAnimation(String giftAnimation) {
        this.giftAnimation = giftAnimation;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setGoddess_type(String goddess_type) {
        this.goddess_type = goddess_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_fans(String is_fans) {
        this.is_fans = is_fans;
    }

    public void setIs_luck(String is_luck) {
        this.is_luck = is_luck;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setLuckPrice(int luckPrice) {
        this.luckPrice = luckPrice;
    }

    public void setMsgVersion(int msgVersion) {
        this.msgVersion = msgVersion;
    }

    public void setMulti_click(String multi_click) {
        this.multi_click = multi_click;
    }

    public void setMulti_num(String multi_num) {
        this.multi_num = multi_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewMultiLick(List<String> newMultiLick) {
        this.newMultiLick = newMultiLick;
    }

    public void setNoble_label(String noble_label) {
        this.noble_label = noble_label;
    }

    public void setNumber(int number) {
        this.num = number;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Holds a single icon string, which is null until set.
     */
    public static class Label {
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * giftImg also starts as "", so getGiftImg returns "" until it is set. Java allows a field to
     * be declared below the accessors that use it.
     */
    private String giftImg = "";//礼物图标icon地址

    private boolean isLock;

    private boolean isSelected;  //是否是选中状态

}
