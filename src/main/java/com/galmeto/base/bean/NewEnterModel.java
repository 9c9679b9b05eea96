/*
 * The fields are set by the parser and read through getters; only followed has a setter, so
 * following updates this answer in place. Parcelable here rides on Java serialization:
 * writeToParcel writes the whole object with writeSerializable and CREATOR reads it back. Every
 * object the fields reach must therefore be Serializable.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The answer to entering a room: the viewer's standing in it (blacklist, fans group, manager, labels)
 * and the room's state. It travels to the room screen as a Parcelable carrying its serialized form.
 */
public class NewEnterModel implements Serializable, Parcelable {

    private boolean blacklist;
    private FansBean fans;
    private int is_live;
    private int is_pk;
    private boolean followed;
    private boolean isNoWords;
    private int remind;
    private RemindDataModel reminddata;
    private String rmorder;
    /**
     * Because the type is Object, serialization succeeds only if the value held here is
     * Serializable at runtime; otherwise writeToParcel throws NotSerializableException.
     */
    private Object goddessModel;
    private int room_show_newshell;
    private boolean isnewviplabel;
    private int isgoddesslabel;
    private int goddessEffects;
    private int whichEffect;
    private boolean my_agent;
    private boolean ismanager;
    private int accumulate_points;
    private String luckcoin;
    private int redpointStatus;
    private int newLabel;

    public boolean isBlacklist() {
        return blacklist;
    }

    public FansBean getFans() {
        return fans;
    }

    public int getIs_live() {
        return is_live;
    }

    public int getIs_pk() {
        return is_pk;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * This is the only setter, letting a follow or unfollow be recorded on the cached answer
     * without asking the server again.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isIsNoWords() {
        return isNoWords;
    }

    public int getRemind() {
        return remind;
    }

    public RemindDataModel getReminddata() {
        return reminddata;
    }

    public String getRmorder() {
        return rmorder;
    }

    public Object getGoddessModel() {
        return goddessModel;
    }

    public int getRoom_show_newshell() {
        return room_show_newshell;
    }

    public boolean isIsnewviplabel() {
        return isnewviplabel;
    }

    public int getIsgoddesslabel() {
        return isgoddesslabel;
    }

    public int getGoddessEffects() {
        return goddessEffects;
    }

    public int getWhichEffect() {
        return whichEffect;
    }

    public boolean isMy_agent() {
        return my_agent;
    }

    public boolean isIsmanager() {
        return ismanager;
    }

    public int getAccumulate_points() {
        return accumulate_points;
    }

    public String getLuckcoin() {
        return luckcoin;
    }

    public int getRedpointStatus() {
        return redpointStatus;
    }

    public int getNewLabel() {
        return newLabel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The object graph is written through Java serialization, which is why FansBean implements
        // Serializable. reminddata and goddessModel must also hold serializable values.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewEnterModel> CREATOR = new Creator<NewEnterModel>() {
        @Override
        public NewEnterModel createFromParcel(Parcel in) {
            // readSerializable builds a new copy rather than returning the sender's instance, so
            // setFollowed on one side is not seen by the other.
            return (NewEnterModel) in.readSerializable();
        }

        @Override
        public NewEnterModel[] newArray(int size) {
            return new NewEnterModel[size];
        }
    };

    /**
     * The viewer's fans-group standing in this room; fans_level reads 0 when absent, and it is
     * Serializable so the enclosing answer can be parceled.
     */
    public static class FansBean implements Serializable {

        private int fans_level;
        private String fans_Name;
        private String speak_type;

        public int getFans_level() {
            return fans_level;
        }

        public String getFans_Name() {
            return fans_Name;
        }

        public String getSpeak_type() {
            return speak_type;
        }
    }
}
