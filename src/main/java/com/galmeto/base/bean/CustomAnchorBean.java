/*
 * Parcelable holder for an anchor profile, so it can be written into an Android Parcel and rebuilt
 * from one. writeToParcel writes the ten fields in one fixed order, and both the Parcel
 * constructor used by CREATOR and readFromParcel read them back in that same order. A field added
 * to one of the three must be added at the same place in the other two, or every later value is
 * read into the wrong field.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomAnchorBean implements Parcelable {
    /**
     * nickname : avatar
     * age : 0
     * sex : 1
     * sign : -
     * height : 0
     * constellation : -
     * is_follow : 0
     */

    private String uid;
    private String avatar;
    private String path;
    private String nickname;
    /**
     * age and height are Strings even though the sample shows 0, so they carry whatever text was
     * given.
     */
    private String age;
    private String sex;
    private String sign;
    private String height;
    private String constellation;
    /**
     * The only int field; it is written with writeInt and must be read with readInt in the last
     * position.
     */
    private int is_follow;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getHeight() {
        return height;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPath() {
        return path;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Order: uid, avatar, path, nickname, age, sex, sign, height, constellation, then is_follow.
     * writeString accepts null, so unset String fields come back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.avatar);
        dest.writeString(this.path);
        dest.writeString(this.nickname);
        dest.writeString(this.age);
        dest.writeString(this.sex);
        dest.writeString(this.sign);
        dest.writeString(this.height);
        dest.writeString(this.constellation);
        dest.writeInt(this.is_follow);
    }

    /**
     * Refills an existing instance instead of creating a new one; the Parcel must be positioned at
     * the start of data written by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.uid = source.readString();
        this.avatar = source.readString();
        this.path = source.readString();
        this.nickname = source.readString();
        this.age = source.readString();
        this.sex = source.readString();
        this.sign = source.readString();
        this.height = source.readString();
        this.constellation = source.readString();
        this.is_follow = source.readInt();
    }

    /**
     * Leaves every String field null and is_follow at 0.
     */
    public CustomAnchorBean() {
    }

    protected CustomAnchorBean(Parcel in) {
        this.uid = in.readString();
        this.avatar = in.readString();
        this.path = in.readString();
        this.nickname = in.readString();
        this.age = in.readString();
        this.sex = in.readString();
        this.sign = in.readString();
        this.height = in.readString();
        this.constellation = in.readString();
        this.is_follow = in.readInt();
    }

    /**
     * The platform looks up this static field by name when unparcelling, so it must stay public
     * static final and be called CREATOR.
     */
    public static final Creator<CustomAnchorBean> CREATOR = new Creator<CustomAnchorBean>() {
        @Override
        public CustomAnchorBean createFromParcel(Parcel source) {
            return new CustomAnchorBean(source);
        }

        @Override
        public CustomAnchorBean[] newArray(int size) {
            return new CustomAnchorBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }
}
