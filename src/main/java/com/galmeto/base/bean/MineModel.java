/*
 * Pairs an int icon value with a title string; the only constructor sets both, setters can replace
 * them, and both field types serialize directly under Serializable.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

/**
 * 首页 我的 选项卡
 */
public class MineModel implements Serializable {
    private int imgIcon;
    private String mineTitle;

    public MineModel(int imgIcon, String mineTitle) {
        this.imgIcon = imgIcon;
        this.mineTitle = mineTitle;
    }

    public int getImgIcon() {
        return imgIcon;
    }

    public String getMineTitle() {
        return mineTitle;
    }

    public void setImgIcon(int imgIcon) {
        this.imgIcon = imgIcon;
    }

    public void setMineTitle(String mineTitle) {
        this.mineTitle = mineTitle;
    }
}
