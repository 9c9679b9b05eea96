package com.galmeto.base.bean.user;

/**
 * A banner: its image, title and the page it opens.
 */
public class BannerModel {

    private String img;
    private String title;
    private String href;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getHref() {
        return href;
    }
}
