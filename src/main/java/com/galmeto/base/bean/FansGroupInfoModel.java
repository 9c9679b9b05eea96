/*
 * Holds a fans group name as a String and its level as an int, read and written through getters
 * and setters with no checks.
 */
package com.galmeto.base.bean;

public class FansGroupInfoModel {

    /**
     * fans_level : 1
     */

    private String fans_name;
    private int fans_level;

    public int getFans_level() {
        return fans_level;
    }

    public String getFans_name() {
        return fans_name;
    }

    public void setFans_level(int fans_level) {
        this.fans_level = fans_level;
    }

    public void setFans_name(String fans_name) {
        this.fans_name = fans_name;
    }
}
