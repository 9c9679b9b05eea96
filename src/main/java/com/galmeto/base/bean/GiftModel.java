/*
 * Carries one gift's attributes and supports two ways of moving it between components: Java
 * serialization of all fields, and Android Parcel marshalling. writeToParcel and the Parcel
 * constructor form a pair that must write and read the same types in the same order, because a
 * Parcel stores no field names. CREATOR is the entry point Android uses to rebuild instances.
 * Otherwise the accessors store and return values unchanged.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物列表数据
 */
public class GiftModel implements Serializable, Parcelable {
    /**
     * Parcelled with writeStringList and rebuilt as an ArrayList, so a null list comes back as
     * null.
     */
    private List<String> newMultiLick;
    private String num;// 礼物数量
    private String id;// 礼物id
    private String cid;
    private String name;// 礼物名字
    private String img;// 礼物图片
    private String price;// 礼物价格
    private String multi_click;// 连击参数
    private String multi_num;// 连击倍数
    /**
     * Carried through both serialization paths, so a value set on one copy reaches the
     * unmarshalled copy.
     */
    private boolean select;
    private String is_luck;
    private String charge_assign;
    private String comment;
    private String svga;
    private String animation;
    /**
     * Int fields default to 0 when never set and travel as plain ints in the parcel.
     */
    private int category;
    private int viplimit;
    private int is_prop;
    private int goddess_type;
    private int is_fans;
    private int is_recommend;

    public String getAnimation() {
        return animation;
    }

    public int getCategory() {
        return category;
    }

    public String getCharge_assign() {
        return charge_assign;
    }

    public String getCid() {
        return cid;
    }

    public String getComment() {
        return comment;
    }

    public int getGoddess_type() {
        return goddess_type;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIs_fans() {
        return is_fans;
    }

    public String getIs_luck() {
        return is_luck;
    }

    public int getIs_prop() {
        return is_prop;
    }

    public int getIs_recommend() {
        return is_recommend;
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

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getSvga() {
        return svga;
    }

    public int getViplimit() {
        return viplimit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCharge_assign(String charge_assign) {
        this.charge_assign = charge_assign;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGoddess_type(int goddess_type) {
        this.goddess_type = goddess_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_fans(int is_fans) {
        this.is_fans = is_fans;
    }

    public void setIs_luck(String is_luck) {
        this.is_luck = is_luck;
    }

    public void setIs_prop(int is_prop) {
        this.is_prop = is_prop;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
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

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public void setViplimit(int viplimit) {
        this.viplimit = viplimit;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors, which matches the strings,
     * ints, one byte and string list written below.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format: each write must match the read at the same position
        // in the Parcel constructor, so adding or moving a field means changing both sides
        // together.
        dest.writeString(this.id);
        dest.writeString(this.cid);
        dest.writeString(this.name);
        dest.writeString(this.img);
        dest.writeString(this.price);
        dest.writeString(this.multi_click);
        dest.writeString(this.multi_num);
        dest.writeString(this.num);
        dest.writeString(this.is_luck);
        dest.writeString(this.charge_assign);
        dest.writeString(this.comment);
        dest.writeString(this.svga);
        dest.writeString(this.animation);
        dest.writeInt(this.category);
        // A boolean goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeInt(this.viplimit);
        dest.writeInt(this.is_prop);
        dest.writeInt(this.goddess_type);
        // num is written a second time at this position, and the constructor reads it again at the
        // same spot; changing only one side would misalign every later read.
        dest.writeString(this.num);
        dest.writeInt(this.is_fans);
        // writeStringList also encodes a null list, so newMultiLick need not be set before
        // parcelling.
        dest.writeStringList(this.newMultiLick);
        dest.writeInt(this.is_recommend);
    }

    public GiftModel() {
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them;
     * CREATOR.createFromParcel reaches it.
     */
    protected GiftModel(Parcel in) {
        this.id = in.readString();
        this.cid = in.readString();
        this.name = in.readString();
        this.img = in.readString();
        this.price = in.readString();
        this.multi_click = in.readString();
        this.multi_num = in.readString();
        this.num = in.readString();
        this.is_luck = in.readString();
        this.charge_assign = in.readString();
        this.comment = in.readString();
        this.svga = in.readString();
        this.animation = in.readString();
        this.category = in.readInt();
        // Any nonzero byte becomes true, matching the 1/0 written for select.
        this.select = in.readByte() != 0;
        this.viplimit = in.readInt();
        this.is_prop = in.readInt();
        this.goddess_type = in.readInt();
        // This second read of num replaces the first, and consuming both strings keeps is_fans and
        // the fields after it aligned.
        this.num = in.readString();
        this.is_fans = in.readInt();
        // createStringArrayList returns null when a null list was written, and otherwise a new
        // ArrayList of the strings.
        this.newMultiLick = in.createStringArrayList();
        this.is_recommend = in.readInt();
    }

    /**
     * Android looks up this public static final field named CREATOR to unmarshal GiftModel, so its
     * name and modifiers must stay.
     */
    public static final Creator<GiftModel> CREATOR = new Creator<GiftModel>() {
        @Override
        public GiftModel createFromParcel(Parcel source) {
            return new GiftModel(source);
        }

        @Override
        public GiftModel[] newArray(int size) {
            return new GiftModel[size];
        }
    };
}
