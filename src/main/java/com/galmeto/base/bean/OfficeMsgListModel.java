/*
 * A read-only message row set by the parser; time is kept as the server's string and is not parsed
 * here.
 */
package com.galmeto.base.bean;

/**
 * An official message.
 */
public class OfficeMsgListModel {

    private String title;
    private String contents;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getTime() {
        return time;
    }
}
