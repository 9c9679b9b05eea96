/*
 * Carries one ranking entry as ten fields that can be sent through an Android Parcel; the class is
 * also marked Serializable. The only constructor rebuilds an object from a Parcel, and
 * writeToParcel emits the same fields in the same order, so the two must be kept in step. The
 * getters and setters are plain field access with no validation.
 */
package com.quararen.base.been.room;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RankingListModel implements Serializable, Parcelable {

    private String uid;
    /**
     * numval, diff_numval and amount are kept as strings, so any arithmetic or sorting on them
     * needs the caller to parse them first.
     */
    private String numval;
    private String diff_numval;
    private String avatar;
    private String nickname;
    private String familyname;
    private int level;
    private String star;
    private String amount;
    private int sex;

    /**
     * Reads uid through sex in the exact order writeToParcel writes them. Inserting or reordering
     * a field on only one side misaligns every later read; for example, level would be read from
     * bytes that were written as a string.
     */
    protected RankingListModel(Parcel in) {
        uid = in.readString();
        numval = in.readString();
        diff_numval = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        familyname = in.readString();
        level = in.readInt();
        star = in.readString();
        amount = in.readString();
        sex = in.readInt();
    }

    /**
     * Parcel readers use this to rebuild instances. newArray only allocates an array whose slots
     * are all null.
     */
    public static final Creator<RankingListModel> CREATOR = new Creator<RankingListModel>() {
        @Override
        public RankingListModel createFromParcel(Parcel in) {
            return new RankingListModel(in);
        }

        @Override
        public RankingListModel[] newArray(int size) {
            return new RankingListModel[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDiff_numval() {
        return diff_numval;
    }

    public String getFamilyname() {
        return familyname;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNumval() {
        return numval;
    }

    public int getSex() {
        return sex;
    }

    public String getStar() {
        return star;
    }

    public String getUid() {
        return uid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDiff_numval(String diff_numval) {
        this.diff_numval = diff_numval;
    }

    public void setFamilyname(String familyname) {
        this.familyname = familyname;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumval(String numval) {
        this.numval = numval;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(numval);
        dest.writeString(diff_numval);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeString(familyname);
        dest.writeInt(level);
        dest.writeString(star);
        dest.writeString(amount);
        dest.writeInt(sex);
    }
}
