/*
 * Carries an image's two addresses between screens as a Parcelable, rebuilt on the far side
 * through CREATOR.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image to show full screen: a thumbnail, and the large version when there is one.
 */
public class ImgWatchWrap implements Parcelable {

    private String thumbnail;
    private String highQuality;

    public ImgWatchWrap() {
    }

    /**
     * Reads the two strings in the order writeToParcel writes them, thumbnail then highQuality;
     * both methods must change together.
     */
    protected ImgWatchWrap(Parcel in) {
        thumbnail = in.readString();
        highQuality = in.readString();
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Only thumbnail has a setter, so highQuality stays null on locally built instances unless it
     * is parsed or parceled in.
     */
    public String getHighQuality() {
        return highQuality;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnail);
        dest.writeString(highQuality);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the object from a Parcel through this field, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<ImgWatchWrap> CREATOR = new Creator<ImgWatchWrap>() {
        @Override
        public ImgWatchWrap createFromParcel(Parcel in) {
            return new ImgWatchWrap(in);
        }

        @Override
        public ImgWatchWrap[] newArray(int size) {
            return new ImgWatchWrap[size];
        }
    };
}
