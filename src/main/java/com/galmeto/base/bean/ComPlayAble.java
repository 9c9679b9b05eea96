/*
 * Lets a cover and a path travel as a Parcelable extra through PlayAble; both setters fill an
 * instance built with the no-argument constructor.
 */
package com.galmeto.base.bean;

import android.os.Parcel;

/**
 * A plain playable video: a cover image and a file path or address.
 */
public class ComPlayAble implements PlayAble {

    private String cover;
    private String path;

    public ComPlayAble() {
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them, cover then path; changing
     * one order without the other swaps the fields.
     */
    protected ComPlayAble(Parcel in) {
        cover = in.readString();
        path = in.readString();
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getVideoCover() {
        return cover;
    }

    @Override
    public String getPlayUrl() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the object from a Parcel through this field, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<ComPlayAble> CREATOR = new Creator<ComPlayAble>() {
        @Override
        public ComPlayAble createFromParcel(Parcel in) {
            return new ComPlayAble(in);
        }

        @Override
        public ComPlayAble[] newArray(int size) {
            return new ComPlayAble[size];
        }
    };
}
