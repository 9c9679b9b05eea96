/*
 * Mutable pair of a title and an integer count, set together by the constructor and changeable
 * afterwards through the setters; nothing checks for a null title or a negative count.
 */
package com.galmeto.base.bean;

public class AssistantItemBean {

    private String title;
    private int contentNum;

    public AssistantItemBean( String title, int contentNum) {
        this.title = title;
        this.contentNum = contentNum;
    }

    public int getContentNum() {
        return contentNum;
    }

    public String getTitle() {
        return title;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
