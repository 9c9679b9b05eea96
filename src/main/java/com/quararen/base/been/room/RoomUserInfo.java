/*
 * Holds per-user room state as plain fields with getters and setters, and implements Parcelable so
 * an instance can be flattened into a Parcel and rebuilt later. writeToParcel writes all sixteen
 * fields in a fixed order, and the Parcel constructor reads them back in exactly that order. The
 * two must stay in step: a Parcel stores no field names, so any mismatch silently shifts every
 * later value. CREATOR is the hook Android uses to rebuild instances.
 */
package com.quararen.base.been.room;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomUserInfo implements Parcelable {

    private int type;
    private int status;
    private int speak;
    private int is_manager;
    private int super_manager;
    private int screen;
    private String headline_cost;
    private String egg_control;
    private int lucky;
    private int is_first;
    private int first_sign;
    private int is_guard;
    private int is_follow;
    private int state;
    /**
     * The only boxed field, so it can be null as well as true or false. The int fields default to
     * 0 instead.
     */
    private Boolean mic_speaking;
    private int is_pk_mvp;

    public String getEgg_control() {
        return egg_control;
    }

    public int getFirst_sign() {
        return first_sign;
    }

    public String getHeadline_cost() {
        return headline_cost;
    }

    public int getIs_first() {
        return is_first;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getIs_guard() {
        return is_guard;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public int getIs_pk_mvp() {
        return is_pk_mvp;
    }

    public int getLucky() {
        return lucky;
    }

    public Boolean getMic_speaking() {
        return mic_speaking;
    }

    public int getScreen() {
        return screen;
    }

    public int getSpeak() {
        return speak;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public int getSuper_manager() {
        return super_manager;
    }

    public int getType() {
        return type;
    }

    public void setEgg_control(String egg_control) {
        this.egg_control = egg_control;
    }

    public void setFirst_sign(int first_sign) {
        this.first_sign = first_sign;
    }

    public void setHeadline_cost(String headline_cost) {
        this.headline_cost = headline_cost;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_guard(int is_guard) {
        this.is_guard = is_guard;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public void setIs_pk_mvp(int is_pk_mvp) {
        this.is_pk_mvp = is_pk_mvp;
    }

    public void setLucky(int lucky) {
        this.lucky = lucky;
    }

    public void setMic_speaking(Boolean mic_speaking) {
        this.mic_speaking = mic_speaking;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public void setSpeak(int speak) {
        this.speak = speak;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuper_manager(int super_manager) {
        this.super_manager = super_manager;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        // Zero means the object holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is six ints, the two strings, six more ints, the Boolean, then is_pk_mvp. A
        // new field must go in at the same position here and in the Parcel constructor.
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeInt(this.speak);
        dest.writeInt(this.is_manager);
        dest.writeInt(this.super_manager);
        dest.writeInt(this.screen);
        dest.writeString(this.headline_cost);
        dest.writeString(this.egg_control);
        dest.writeInt(this.lucky);
        dest.writeInt(this.is_first);
        dest.writeInt(this.first_sign);
        dest.writeInt(this.is_guard);
        dest.writeInt(this.is_follow);
        dest.writeInt(this.state);
        // writeValue tags the value with its type, which lets a null Boolean survive the round
        // trip. writeInt could not carry null.
        dest.writeValue(this.mic_speaking);
        dest.writeInt(this.is_pk_mvp);
    }

    /**
     * Leaves every int at 0, and both strings and mic_speaking at null.
     */
    public RoomUserInfo() {
    }

    protected RoomUserInfo(Parcel in) {
        this.type = in.readInt();
        this.status = in.readInt();
        this.speak = in.readInt();
        this.is_manager = in.readInt();
        this.super_manager = in.readInt();
        this.screen = in.readInt();
        this.headline_cost = in.readString();
        this.egg_control = in.readString();
        this.lucky = in.readInt();
        this.is_first = in.readInt();
        this.first_sign = in.readInt();
        this.is_guard = in.readInt();
        this.is_follow = in.readInt();
        this.state = in.readInt();
        // The class loader tells readValue how to resolve the tagged type. A null written by
        // writeValue comes back as null.
        this.mic_speaking = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.is_pk_mvp = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling.
     * createFromParcel simply delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<RoomUserInfo> CREATOR = new Parcelable.Creator<RoomUserInfo>() {
        @Override
        public RoomUserInfo createFromParcel(Parcel source) {
            return new RoomUserInfo(source);
        }

        @Override
        public RoomUserInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, for Parcels that hold arrays of
            // these objects.
            return new RoomUserInfo[size];
        }
    };
}
