/*
 * Holds the MVP's id, score, avatar URL and nickname, and can be passed both as Serializable and
 * as an Android Parcelable. The parcel format is positional. writeToParcel writes user_id, score,
 * head_url and nickname in that order, and both the Parcel constructor and readFromParcel read
 * them back in the same order. Adding or reordering a field therefore means changing all three
 * together.
 */
package com.quararen.base.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * com.quararen.base.been
 */
public class PkMvpBean implements Parcelable, Serializable {


    /**
     * head_url :
     * nickname :
     * score :
     * user_id :
     */

    private int user_id;
    private String score;
    private String head_url;
    private String nickname;

    public String getHead_url() {
        return head_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getScore() {
        return score;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * Refills an existing instance instead of creating a new one, reading from the parcel's
     * current position in the same order writeToParcel wrote.
     */
    public void readFromParcel(Parcel in) {
        user_id = in.readInt();
        score = in.readString();
        head_url = in.readString();
        nickname = in.readString();
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        // Returning 0 flags no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(user_id);
        parcel.writeString(score);
        parcel.writeString(head_url);
        parcel.writeString(nickname);
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * of this type from a Parcel.
     */
    public static final Creator<PkMvpBean> CREATOR = new Creator<PkMvpBean>() {
        @Override
        public PkMvpBean createFromParcel(Parcel source) {
            return new PkMvpBean(source);
        }

        @Override
        public PkMvpBean[] newArray(int size) {
            return new PkMvpBean[size];
        }
    };

    /**
     * Creates an empty instance to be filled through the setters.
     */
    public PkMvpBean() {   }

    protected PkMvpBean(Parcel in) {
        user_id = in.readInt();
        score = in.readString();
        head_url = in.readString();
        nickname = in.readString();
    }
}
