/*
 * Holds a user profile: strings for identity and counts, ints and booleans for levels, permissions
 * and flags, a nested MedalsBean and a list of GiftWallModel. It can travel two ways. Java
 * serialization covers every non-transient field. Android Parcelable uses writeToParcel and the
 * protected Parcel constructor to move a fixed subset of fields in one agreed sequence, and
 * CREATOR rebuilds instances on the receiving side. Any field added to the Parcel pair must be
 * written and read at the same position, or every later value shifts.
 */
package com.galmeto.base.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.galmeto.base.bean.GiftWallModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Only the fields listed in writeToParcel survive a Parcel round trip; isCanWisper, giftWall,
 * giftWallTotal, medals and the four yy_ ints come back as false, null or 0 on the receiving side.
 */
public class UinfoModel implements Serializable, Parcelable {
    private String uid;
    private String type;
    private String avatar;
    private String rename;
    private String nickname;
    private String agent_id;
    /**
     * level is an int while vip_level is a String; they are parceled with writeInt and
     * writeString, so changing either type means changing both Parcel methods.
     */
    private int level;
    private String sex;
    private String sign;
    private boolean myconcern;
    /**
     * gain, give, star, concern and fans are strings on both transport paths, so a count such as
     * "1200" keeps its text form and must be parsed before any math.
     */
    private String gain;
    private String give;
    private String star;
    private String concern;
    private String fans;
    private String xanchor;
    private String vip_level;

    private String showId;

    private boolean ismanager;
    private int anchor_level;
    private int goodnum_type;
    private boolean isNoWords_all;//是否全服禁言
    private boolean isNoWords_live;//我在直播间内是否被禁言
    private boolean isLiveManage;//我在直播间内是否是房管
    private boolean isinvited;
    /**
     * isCanSendCoin, newLabel, isnewviplabel and isShowTop are ints rather than booleans; they
     * default to 0 when absent, and this class gives no meaning to particular values.
     */
    private int isCanSendCoin;
    /**
     * No check ties allTimes to useTimes; either setter accepts any int, negatives included.
     */
    private int allTimes;
    private int useTimes;
    private int newLabel;
    private int isnewviplabel;
    private int isShowTop;
    private String guardlistTop;//tag：守护榜
    private boolean isCanWisper;//是否可以发送悄悄话
    /**
     * The getter returns the stored list itself, so edits through it change this object; the list
     * is not parceled, so it is null after CREATOR rebuilds the object.
     */
    private ArrayList<GiftWallModel> giftWall;

    public ArrayList<GiftWallModel> getGiftWall() {
        return giftWall;
    }

    public void setGiftWall(ArrayList<GiftWallModel> giftWall) {
        this.giftWall = giftWall;
    }

    public boolean isCanWisper() {
        return isCanWisper;
    }

    public void setCanWisper(boolean canWisper) {
        isCanWisper = canWisper;
    }

    public String getGuardlistTop() {
        return guardlistTop;
    }

    public int getIsShowTop() {
        return isShowTop;
    }

    public void setIsShowTop(int isShowTop) {
        this.isShowTop = isShowTop;
    }

    public void setGuardlistTop(String guardlistTop) {
        this.guardlistTop = guardlistTop;
    }

    public int getIsnewviplabel() {
        return isnewviplabel;
    }

    public void setIsnewviplabel(int isnewviplabel) {
        this.isnewviplabel = isnewviplabel;
    }

    public int getNewLabel() {
        return newLabel;
    }

    public void setNewLabel(int newLabel) {
        this.newLabel = newLabel;
    }

    public int getAllTimes() {
        return allTimes;
    }

    public void setAllTimes(int allTimes) {
        this.allTimes = allTimes;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }

    public boolean isIsinvited() {
        return isinvited;
    }

    public int getIsCanSendCoin() {
        return isCanSendCoin;
    }

    public void setIsCanSendCoin(int isCanSendCoin) {
        this.isCanSendCoin = isCanSendCoin;
    }

    public void setIsinvited(boolean isinvited) {
        this.isinvited = isinvited;
    }

    /**
     * Declared among the methods, but the Parcel methods move it right after goodnum_type; its
     * parcel position, not its place in the source, is what must stay fixed.
     */
    private int isgoddesslabel;

    public int getIsgoddesslabel() {
        return isgoddesslabel;
    }

    public void setIsgoddesslabel(int isgoddesslabel) {
        this.isgoddesslabel = isgoddesslabel;
    }

    private String fans_name;
    private int fans_level;
    /**
     * Set on its own and never recomputed from giftWall's size, so the two values can differ.
     */
    private int giftWallTotal;//礼物墙礼物总数

    public String getFans_name() {
        return fans_name;
    }

    public void setFans_name(String fans_name) {
        this.fans_name = fans_name;
    }

    public int getGiftWallTotal() {
        return giftWallTotal;
    }

    public void setGiftWallTotal(int giftWallTotal) {
        this.giftWallTotal = giftWallTotal;
    }

    public int getFans_level() {
        return fans_level;
    }

    public void setFans_level(int fans_level) {
        this.fans_level = fans_level;
    }

    public int getYy_is_manager() {
        return yy_is_manager;
    }

    public void setYy_is_manager(int yy_is_manager) {
        this.yy_is_manager = yy_is_manager;
    }

    private int yy_is_manager;
    private int yy_status;
    private int yy_type;
    private int yy_speak;

    public int getYy_status() {
        return yy_status;
    }

    public void setYy_status(int yy_status) {
        this.yy_status = yy_status;
    }

    public int getYy_type() {
        return yy_type;
    }

    public void setYy_type(int yy_type) {
        this.yy_type = yy_type;
    }

    public int getYy_speak() {
        return yy_speak;
    }

    public void setYy_speak(int yy_speak) {
        this.yy_speak = yy_speak;
    }

    private MedalsBean medals;

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public int getAnchor_level() {
        return anchor_level;
    }

    public void setAnchor_level(int anchor_level) {
        this.anchor_level = anchor_level;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getConcern() {
        return concern;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getGain() {
        return gain;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public int getGoodnum_type() {
        return goodnum_type;
    }

    public void setGoodnum_type(int goodnum_type) {
        this.goodnum_type = goodnum_type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isLiveManage() {
        return isLiveManage;
    }

    public void setLiveManage(boolean liveManage) {
        isLiveManage = liveManage;
    }

    public MedalsBean getMedals() {
        return medals;
    }

    public void setMedals(MedalsBean medals) {
        this.medals = medals;
    }

    public boolean isMyconcern() {
        return myconcern;
    }

    public void setMyconcern(boolean myconcern) {
        this.myconcern = myconcern;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isNoWords_all() {
        return isNoWords_all;
    }

    public void setNoWords_all(boolean noWords_all) {
        isNoWords_all = noWords_all;
    }

    public boolean isNoWords_live() {
        return isNoWords_live;
    }

    public void setNoWords_live(boolean noWords_live) {
        isNoWords_live = noWords_live;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isIsmanager() {
        return ismanager;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getXanchor() {
        return xanchor;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }


    /**
     * Plain holder of three strings attached to a user through the medals field, with no toString,
     * equals or copying logic.
     */
    public static class MedalsBean {
        private String img;
        private String medals;
        private String onimg;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getMedals() {
            return medals;
        }

        public void setMedals(String medals) {
            this.medals = medals;
        }

        public String getOnimg() {
            return onimg;
        }

        public void setOnimg(String onimg) {
            this.onimg = onimg;
        }
    }

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    private String is_realPeople;//是否实名认证，1为实名

    public String getIs_realPeople() {
        return is_realPeople;
    }

    public void setIs_realPeople(String is_realPeople) {
        this.is_realPeople = is_realPeople;
    }


    /**
     * This is the only constructor, so no implicit no-argument constructor exists; being
     * protected, it is reachable from this package, from subclasses and from CREATOR. Each read
     * consumes the next value in the Parcel, which carries no field names, so the sequence below
     * defines the format.
     */
    protected UinfoModel(Parcel in) {
        uid = in.readString();
        type = in.readString();
        avatar = in.readString();
        rename = in.readString();
        nickname = in.readString();
        agent_id = in.readString();
        level = in.readInt();
        sex = in.readString();
        sign = in.readString();
        // A boolean arrives as one byte; any non-zero value, not just 1, reads as true.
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
        isgoddesslabel = in.readInt();
        isNoWords_all = in.readByte() != 0;
        isNoWords_live = in.readByte() != 0;
        isLiveManage = in.readByte() != 0;
        isinvited = in.readByte() != 0;
        // Six ints follow in a row; reading an int where a string was written, or the reverse,
        // misaligns every later field.
        isCanSendCoin = in.readInt();
        allTimes = in.readInt();
        useTimes = in.readInt();
        newLabel = in.readInt();
        isnewviplabel = in.readInt();
        isShowTop = in.readInt();
        guardlistTop = in.readString();
        fans_level = in.readInt();
        fans_name = in.readString();
        city = in.readString();
        // The last of 37 reads; anything written after is_realPeople in writeToParcel would be
        // left unread.
        is_realPeople = in.readString();
    }

    // Write order must match the read order in UinfoModel(Parcel)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 37 values, 20 strings, 11 ints and 6 bytes, mirroring the constructor; flags is
        // ignored, so the output is the same in every write context.
        dest.writeString(uid);
        dest.writeString(type);
        dest.writeString(avatar);
        dest.writeString(rename);
        dest.writeString(nickname);
        dest.writeString(agent_id);
        dest.writeInt(level);
        dest.writeString(sex);
        dest.writeString(sign);
        // Encodes true as 1 and false as 0, the form the constructor decodes with != 0.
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
        dest.writeInt(isgoddesslabel);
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

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel holds no special objects such as file descriptors; none
        // of the written values is one.
        return 0;
    }

    /**
     * Android looks up this public static final field by the name CREATOR to unmarshal the class,
     * so its name and modifiers must stay as they are.
     */
    public static final Creator<UinfoModel> CREATOR = new Creator<UinfoModel>() {
        @Override
        public UinfoModel createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which reads the values in write order.
            return new UinfoModel(in);
        }

        @Override
        public UinfoModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills when reading a
            // typed array.
            return new UinfoModel[size];
        }
    };
}
