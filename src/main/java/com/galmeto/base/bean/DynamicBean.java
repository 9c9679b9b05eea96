/*
 * Parcelable holder for one post's author and content fields. writeToParcel writes the nine fields
 * in a fixed order that the Parcel constructor, called by CREATOR, reads back in the same order,
 * so the two must always change together.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicBean implements Parcelable {
    /**
     * id : 14441
     * point : 13
     * is_point : 0
     * content : 你假装没看到吧
     * type : 图文
     */

    private String id;
    private String nickname;
    private String avatar;
    private String img;
    private String sign;
    /**
     * point is a String while is_point is an int; with the sample values 13 and 0, the first
     * arrives as text and the second as a number.
     */
    private String point;
    private int is_point;
    private String content;
    private String type;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIs_point() {
        return is_point;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPoint() {
        return point;
    }

    public String getSign() {
        return sign;
    }

    public String getType() {
        return type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_point(int is_point) {
        this.is_point = is_point;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setType(String type) {
        this.type = type;
    }



    public DynamicBean() {
    }

    /**
     * Order: id, nickname, avatar, img, sign, point, is_point, content, type; is_point is the only
     * value written with writeInt, so it must be read with readInt in the seventh position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.img);
        dest.writeString(this.sign);
        dest.writeString(this.point);
        dest.writeInt(this.is_point);
        dest.writeString(this.content);
        dest.writeString(this.type);
    }

    /**
     * Reads the fields in the exact order they are written; a mismatch shifts every following
     * value into the wrong field, and reading a String where the int was written misreads the rest
     * of the data.
     */
    protected DynamicBean(Parcel in) {
        this.id = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.img = in.readString();
        this.sign = in.readString();
        this.point = in.readString();
        this.is_point = in.readInt();
        this.content = in.readString();
        this.type = in.readString();
    }

    /**
     * Unlike CustomAnchorBean there is no readFromParcel, so the only way back from a Parcel is a
     * new instance made here.
     */
    public static final Creator<DynamicBean> CREATOR = new Creator<DynamicBean>() {
        @Override
        public DynamicBean createFromParcel(Parcel source) {
            return new DynamicBean(source);
        }

        @Override
        public DynamicBean[] newArray(int size) {
            return new DynamicBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }
}
