package com.calrovel.live.model;

/** What an invitation share carries: text, title, picture and link. */
public class ShareInvite {
    private String content;
    private String title;
    private String avatar;
    private String link;

    public String getContent() { return content; }
    public String getTitle() { return title; }
    public String getAvatar() { return avatar; }
    public String getLink() { return link; }
}
