/*
 * Mutable entry for a picture list: a file path, a video flag and an isAdd flag, with plain
 * accessors.
 */
package com.calrovel.live.model;

public class PublishPicBean {
    String picPath;
    boolean isVideo;
    /**
     * Starts false, the same as the boolean default.
     */
    boolean isAdd = false;

    public String getPicPath() {
        return picPath;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
