/*
 * Holds the contents of a new-user gift pack: an image and name, a diamond count with its icon, a
 * medal with its name and duration, and a dress duration. All values are stored and returned
 * unchanged.
 */
package com.quararen.base.been;

public class NewUserGiftPack {

    private String img;
    private String name;
    /**
     * diamonds is an int that reads 0 when unset, while medal_days and dress_days are Strings, so
     * they need parsing before any arithmetic and may be null.
     */
    private int diamonds;
    private String diamonds_icon;
    private String medal;
    private String medal_name;
    private String medal_days;
    private String dress_days;

    public int getDiamonds() {
        return diamonds;
    }

    public String getDiamonds_icon() {
        return diamonds_icon;
    }

    public String getDress_days() {
        return dress_days;
    }

    public String getImg() {
        return img;
    }

    public String getMedal() {
        return medal;
    }

    public String getMedal_days() {
        return medal_days;
    }

    public String getMedal_name() {
        return medal_name;
    }

    public String getName() {
        return name;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setDiamonds_icon(String diamonds_icon) {
        this.diamonds_icon = diamonds_icon;
    }

    public void setDress_days(String dress_days) {
        this.dress_days = dress_days;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public void setMedal_days(String medal_days) {
        this.medal_days = medal_days;
    }

    public void setMedal_name(String medal_name) {
        this.medal_name = medal_name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
