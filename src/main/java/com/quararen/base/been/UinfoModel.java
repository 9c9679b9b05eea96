/*
 * Holds one user's profile and room status as a plain data object that can travel both by Java
 * serialization and through an Android Parcel. Values come in through setters or through the
 * protected Parcel constructor, which reads fields in exactly the order writeToParcel writes them,
 * so the two methods must always be edited together. Only part of the fields go through the
 * Parcel: medals, giftWall, giftWallTotal, isCanWisper and the four yy_ fields are not written, so
 * a copy rebuilt from a Parcel holds their defaults. Each boolean crosses the Parcel as a single
 * byte.
 */
package com.quararen.base.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Its only declared constructor takes a Parcel and is protected. So there is no no-argument
 * constructor, and code outside this package and its subclasses cannot create an instance with
 * new.
 */
public class UinfoModel implements Serializable, Parcelable {

    private String uid;
    private String type;
    private String avatar;
    private String rename;
    private String nickname;
    private String agent_id;
    private int level;
    private int isgoddesslabel;
    private String sex;
    private String sign;
    /**
     * Left out of the Parcel data, so it is null after a Parcel round trip. MedalsBean is
     * Serializable, so it does travel with Java serialization of the whole object.
     */
    private MedalsBean medals;
    private boolean myconcern;
    private String gain;
    private String give;
    private String star;
    private String concern;
    private String fans;
    private String xanchor;
    private String vip_level;
    private String showId;
    private boolean ismanager;//平台运营管理员
    private int anchor_level;
    /**
     * Starts false on each new instance. It is never written to or read from the Parcel, so a copy
     * rebuilt from one always reads false here.
     */
    private boolean isCanWisper = false;//能否@人
    private int goodnum_type;
    private boolean isNoWords_all; //全频道禁言
    private boolean isNoWords_live;//本房间禁言
    private boolean isLiveManage;//本房间管理员
    private boolean isinvited;//邀请上麦
    /**
     * yy_status, and yy_type, yy_speak and yy_is_manager below, are ints kept out of the Parcel.
     * They read 0 on a copy rebuilt from one.
     */
    private int yy_status;
    /**
     * Kept as an int rather than a boolean and parceled with writeInt, so any value survives the
     * round trip, not just 0 or 1.
     */
    private int isCanSendCoin;
    private int allTimes;
    private int useTimes;
    private int newLabel;
    private int isnewviplabel;
    private int isShowTop;
    private String guardlistTop;//出现到信息折叠的“疯狂粉丝”位置
    /**
     * Neither this list nor giftWallTotal is written to the Parcel, so after a Parcel round trip
     * they read null and 0. Java serialization of a non-null list also needs each GiftWallModel
     * element to be serializable, or it throws NotSerializableException.
     */
    private ArrayList<GiftWallModel> giftWall;
    private int giftWallTotal;
    private int yy_type;
    private int yy_speak;
    private int yy_is_manager;
    private int fans_level; //粉丝团等级
    private String fans_name; //粉丝团名字

    /**
     * 城市 (显示在更多资料的dialog里面)
     */
    private String city;

    /**
     * 是否显示 真人认证图标，如果是“1”就显示。
     */
    private String is_realPeople;

    public String getAgent_id() {
        return agent_id;
    }

    public int getAllTimes() {
        return allTimes;
    }

    public int getAnchor_level() {
        return anchor_level;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getConcern() {
        return concern;
    }

    public String getFans() {
        return fans;
    }

    public int getFans_level() {
        return fans_level;
    }

    public String getFans_name() {
        return fans_name;
    }

    public String getGain() {
        return gain;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this model.
     */
    public ArrayList<GiftWallModel> getGiftWall() {
        return giftWall;
    }

    public int getGiftWallTotal() {
        return giftWallTotal;
    }

    public String getGive() {
        return give;
    }

    public int getGoodnum_type() {
        return goodnum_type;
    }

    public String getGuardlistTop() {
        return guardlistTop;
    }

    public int getIsCanSendCoin() {
        return isCanSendCoin;
    }

    public int getIsShowTop() {
        return isShowTop;
    }

    /**
     * Returns the raw string, which is null until set or parceled. Writing the check against "1"
     * with the constant first, as in "1".equals(value), gives false instead of an exception when
     * it is null.
     */
    public String getIs_realPeople() {
        return is_realPeople;
    }

    public int getIsgoddesslabel() {
        return isgoddesslabel;
    }

    public int getIsnewviplabel() {
        return isnewviplabel;
    }

    public int getLevel() {
        return level;
    }

    public MedalsBean getMedals() {
        return medals;
    }

    public int getNewLabel() {
        return newLabel;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRename() {
        return rename;
    }

    public String getSex() {
        return sex;
    }

    public String getShowId() {
        return showId;
    }

    public String getSign() {
        return sign;
    }

    public String getStar() {
        return star;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getXanchor() {
        return xanchor;
    }

    public int getYy_is_manager() {
        return yy_is_manager;
    }

    public int getYy_speak() {
        return yy_speak;
    }

    public int getYy_status() {
        return yy_status;
    }

    public int getYy_type() {
        return yy_type;
    }

    /**
     * The getter and setter drop the "Is" from the field name: the pair is isCanWisper() and
     * setCanWisper().
     */
    public boolean isCanWisper() {
        return isCanWisper;
    }

    public boolean isIsinvited() {
        return isinvited;
    }

    public boolean isIsmanager() {
        return ismanager;
    }

    public boolean isLiveManage() {
        return isLiveManage;
    }

    public boolean isMyconcern() {
        return myconcern;
    }

    public boolean isNoWords_all() {
        return isNoWords_all;
    }

    public boolean isNoWords_live() {
        return isNoWords_live;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setAllTimes(int allTimes) {
        this.allTimes = allTimes;
    }

    public void setAnchor_level(int anchor_level) {
        this.anchor_level = anchor_level;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCanWisper(boolean canWisper) {
        isCanWisper = canWisper;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setFans_level(int fans_level) {
        this.fans_level = fans_level;
    }

    public void setFans_name(String fans_name) {
        this.fans_name = fans_name;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    /**
     * Stores the caller's list reference as given, without a copy.
     */
    public void setGiftWall(ArrayList<GiftWallModel> giftWall) {
        this.giftWall = giftWall;
    }

    public void setGiftWallTotal(int giftWallTotal) {
        this.giftWallTotal = giftWallTotal;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public void setGoodnum_type(int goodnum_type) {
        this.goodnum_type = goodnum_type;
    }

    public void setGuardlistTop(String guardlistTop) {
        this.guardlistTop = guardlistTop;
    }

    public void setIsCanSendCoin(int isCanSendCoin) {
        this.isCanSendCoin = isCanSendCoin;
    }

    public void setIsShowTop(int isShowTop) {
        this.isShowTop = isShowTop;
    }

    public void setIs_realPeople(String is_realPeople) {
        this.is_realPeople = is_realPeople;
    }

    public void setIsgoddesslabel(int isgoddesslabel) {
        this.isgoddesslabel = isgoddesslabel;
    }

    public void setIsinvited(boolean isinvited) {
        this.isinvited = isinvited;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public void setIsnewviplabel(int isnewviplabel) {
        this.isnewviplabel = isnewviplabel;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLiveManage(boolean liveManage) {
        isLiveManage = liveManage;
    }

    public void setMedals(MedalsBean medals) {
        this.medals = medals;
    }

    public void setMyconcern(boolean myconcern) {
        this.myconcern = myconcern;
    }

    public void setNewLabel(int newLabel) {
        this.newLabel = newLabel;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoWords_all(boolean noWords_all) {
        isNoWords_all = noWords_all;
    }

    public void setNoWords_live(boolean noWords_live) {
        isNoWords_live = noWords_live;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    public void setYy_is_manager(int yy_is_manager) {
        this.yy_is_manager = yy_is_manager;
    }

    public void setYy_speak(int yy_speak) {
        this.yy_speak = yy_speak;
    }

    public void setYy_status(int yy_status) {
        this.yy_status = yy_status;
    }

    public void setYy_type(int yy_type) {
        this.yy_type = yy_type;
    }

    /**
     * Medal data as three strings. It is Serializable but not Parcelable, and the Parcel code
     * leaves the medals field out.
     */
    public static class MedalsBean implements Serializable {

        private String img;
        private String medals;
        private String onimg;

        public String getImg() {
            return img;
        }

        public String getMedals() {
            return medals;
        }

        public String getOnimg() {
            return onimg;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMedals(String medals) {
            this.medals = medals;
        }

        public void setOnimg(String onimg) {
            this.onimg = onimg;
        }
    }

    /**
     * Rebuilds an instance by reading values in strict sequence. A Parcel carries no field names,
     * so each read must match the type and position of the same field's write in writeToParcel;
     * one mismatch shifts every later value. Fields not read here keep their Java defaults, and
     * isCanWisper keeps false.
     */
    protected UinfoModel(Parcel in) {
        uid = in.readString();
        type = in.readString();
        avatar = in.readString();
        rename = in.readString();
        nickname = in.readString();
        agent_id = in.readString();
        level = in.readInt();
        isgoddesslabel = in.readInt();
        sex = in.readString();
        sign = in.readString();
        // A boolean arrives as one byte, and any nonzero byte reads as true.
        myconcern = in.readByte() != 0;
        gain = in.readString();
        give = in.readString();
        star = in.readString();
        concern = in.readString();
        fans = in.readString();
        xanchor = in.readString();
        vip_level = in.readString();
        showId = in.readString();
        ismanager = in.readByte() != 0;
        anchor_level = in.readInt();
        goodnum_type = in.readInt();
        isNoWords_all = in.readByte() != 0;
        isNoWords_live = in.readByte() != 0;
        isLiveManage = in.readByte() != 0;
        isinvited = in.readByte() != 0;
        // Six ints follow here in the same order as the writes: isCanSendCoin, allTimes, useTimes,
        // newLabel, isnewviplabel, isShowTop.
        isCanSendCoin = in.readInt();
        allTimes = in.readInt();
        useTimes = in.readInt();
        newLabel = in.readInt();
        isnewviplabel = in.readInt();
        isShowTop = in.readInt();
        // guardlistTop, fans_level, fans_name, city and is_realPeople close the sequence. A newly
        // parceled field has to be added at the same position in both this constructor and
        // writeToParcel.
        guardlistTop = in.readString();
        fans_level = in.readInt();
        fans_name = in.readString();
        city = in.readString();
        is_realPeople = in.readString();
    }

    /**
     * Writes the parceled fields in the same order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(type);
        dest.writeString(avatar);
        dest.writeString(rename);
        dest.writeString(nickname);
        dest.writeString(agent_id);
        dest.writeInt(level);
        dest.writeInt(isgoddesslabel);
        dest.writeString(sex);
        dest.writeString(sign);
        // Writes true as 1 and false as 0, which matches the != 0 test on read.
        dest.writeByte((byte) (myconcern ? 1 : 0));
        dest.writeString(gain);
        dest.writeString(give);
        dest.writeString(star);
        dest.writeString(concern);
        dest.writeString(fans);
        dest.writeString(xanchor);
        dest.writeString(vip_level);
        dest.writeString(showId);
        dest.writeByte((byte) (ismanager ? 1 : 0));
        dest.writeInt(anchor_level);
        dest.writeInt(goodnum_type);
        dest.writeByte((byte) (isNoWords_all ? 1 : 0));
        dest.writeByte((byte) (isNoWords_live ? 1 : 0));
        dest.writeByte((byte) (isLiveManage ? 1 : 0));
        dest.writeByte((byte) (isinvited ? 1 : 0));
        dest.writeInt(isCanSendCoin);
        dest.writeInt(allTimes);
        dest.writeInt(useTimes);
        dest.writeInt(newLabel);
        dest.writeInt(isnewviplabel);
        dest.writeInt(isShowTop);
        dest.writeString(guardlistTop);
        dest.writeInt(fans_level);
        dest.writeString(fans_name);
        dest.writeString(city);
        dest.writeString(is_realPeople);
    }

    /**
     * Returns 0, marking that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR when it rebuilds a UinfoModel from a
     * Parcel. Without it, unparceling this type fails.
     */
    public static final Creator<UinfoModel> CREATOR = new Creator<UinfoModel>() {
        @Override
        public UinfoModel createFromParcel(Parcel in) {
            return new UinfoModel(in);
        }

        @Override
        public UinfoModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new UinfoModel[size];
        }
    };
}
