/*
 * Serializable holder of four strings: grab_name, img, num and uid. No serialVersionUID is
 * declared, so Java derives one from the class shape, and changing the fields can stop older
 * serialized data from reading back.
 */
package com.quararen.base.been;

import java.io.Serializable;

public class GiftWallModel implements Serializable {

    private String grab_name;
    private String img;
    private String num;
    private String uid;

    public String getGrab_name() {
        return grab_name;
    }

    public String getImg() {
        return img;
    }

    public String getNum() {
        return num;
    }

    public String getUid() {
        return uid;
    }

    public void setGrab_name(String grab_name) {
        this.grab_name = grab_name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
