/*
 * Only is_use can change after parsing; setIs_use lets the worn state move in place, as in setting
 * 1 on the newly chosen title and 0 on the old one.
 */
package com.galmeto.base.bean;

/**
 * A title the user holds or may wear: is_get and is_use are 0 or 1.
 */
public class MineTitleModel {

    private int lid;
    private String title;
    private String avatar;
    private String periods_text;
    private int is_get;
    private int is_use;

    public int getLid() {
        return lid;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPeriods_text() {
        return periods_text;
    }

    public int getIs_get() {
        return is_get;
    }

    public int getIs_use() {
        return is_use;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }
}
