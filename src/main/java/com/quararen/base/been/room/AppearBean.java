/*
 * Holds a boolean flag and a text string, each with a plain getter and setter and no other logic.
 */
package com.quararen.base.been.room;

public class AppearBean {

    private boolean show_toast;
    private String text;


    public String getText() {
        return text;
    }

    public boolean isShow_toast() {
        return show_toast;
    }

    public void setShow_toast(boolean show_toast) {
        this.show_toast = show_toast;
    }

    public void setText(String text) {
        this.text = text;
    }
}
