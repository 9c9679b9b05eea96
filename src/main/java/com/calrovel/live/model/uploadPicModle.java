package com.calrovel.live.model;

/** Reply of /q100/updateUserInfo: the avatar address and its review state ("0" = approved). */
public class uploadPicModle {
    private String avatar;
    private String avatarstatus;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarstatus() {
        return avatarstatus;
    }

    public void setAvatarstatus(String avatarstatus) {
        this.avatarstatus = avatarstatus;
    }
}
