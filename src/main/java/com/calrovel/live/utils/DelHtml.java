package com.calrovel.live.utils;

/** Strips HTML tags from what a user typed, such as a nickname. */
public class DelHtml {

    public static String delHTMLTag(String htmlStr) {
        return htmlStr.replaceAll("<[^>]*>", "").trim();
    }
}
