/*
 * Pairs a background URL with a selected flag. The flag is the only state meant to change after
 * construction, and setSelect toggles it.
 */
package com.quararen.base.been;

/**
 * com.quararen.base.been
 */
public class RoomBgBean {
    private String url;
    private boolean isSelect;

    public RoomBgBean(String url, boolean isSelect) {
        this.url = url;
        this.isSelect = isSelect;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
