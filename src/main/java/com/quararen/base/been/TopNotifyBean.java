/*
 * Holds a notification's text, a drawable resource id for its background and a type code. The
 * constructor sets only content and bg, so type stays 0 until setType is called. TOP_NOTIFY_TYPE
 * is -1, so it differs from that default.
 */
package com.quararen.base.been;

import androidx.annotation.DrawableRes;

/**
 * com.quararen.base.been
 */
public class TopNotifyBean {

    public static final int TOP_NOTIFY_TYPE = -1;

    private String content;
    @DrawableRes
    private int bg;

    private int type;

    public TopNotifyBean(String content, int bg) {
        this.content = content;
        this.bg = bg;
    }

    public int getBg() {
        return bg;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }
}
