/*
 * Holds an image string together with two boxed Long values, lower and upper. Each is null until
 * set, and unboxing a null throws NullPointerException.
 */
package com.quararen.base.been;

public class HatAddressBean {

    private String img;
    private Long lower;
    private Long upper;

    public String getImg() {
        return img;
    }

    public Long getLower() {
        return lower;
    }

    public Long getUpper() {
        return upper;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLower(Long lower) {
        this.lower = lower;
    }

    public void setUpper(Long upper) {
        this.upper = upper;
    }
}
