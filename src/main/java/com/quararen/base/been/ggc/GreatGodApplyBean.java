/*
 * Holds one application record: a category id, two specification id and value pairs, an ability
 * image and audio URL, an introduction, a duration, a status and a union id. Primitive ints
 * default to 0, so a spec_id of 0 cannot be told apart from one that was never set.
 */
package com.quararen.base.been.ggc;

public class GreatGodApplyBean {

    private String ability_img;
    private String audio_url;
    private int category_id;
    private int duration;
    private String introduction;
    private int spec_id1;
    private int spec_id2;
    /**
     * Both specification values start as "" while the other strings start as null, so these two
     * can be read without a null check until a caller sets them to null.
     */
    private String spec_value1 = "";
    private String spec_value2 = "";
    /**
     * A primitive int like the other ids, so an unset status reads as 0.
     */
    private int status;
    private String union_id;

    public String getAbility_img() {
        return ability_img;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getCategory_id() {
        return category_id;
    }

    public int getDuration() {
        return duration;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getSpec_id1() {
        return spec_id1;
    }

    public int getSpec_id2() {
        return spec_id2;
    }

    public String getSpec_value1() {
        return spec_value1;
    }

    public String getSpec_value2() {
        return spec_value2;
    }

    public int getStatus() {
        return status;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setAbility_img(String ability_img) {
        this.ability_img = ability_img;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setSpec_id1(int spec_id1) {
        this.spec_id1 = spec_id1;
    }

    public void setSpec_id2(int spec_id2) {
        this.spec_id2 = spec_id2;
    }

    public void setSpec_value1(String spec_value1) {
        this.spec_value1 = spec_value1;
    }

    public void setSpec_value2(String spec_value2) {
        this.spec_value2 = spec_value2;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    @Override
    public String toString() {
        // Lists all eleven fields, though in a different order from their declaration, and quotes
        // the strings; a fresh instance prints spec_value1='' but ability_img='null', which shows
        // the different defaults.
        return "GreatGodApplyBean{" +
                "union_id='" + union_id + '\'' +
                ", spec_id1=" + spec_id1 +
                ", spec_id2=" + spec_id2 +
                ", ability_img='" + ability_img + '\'' +
                ", audio_url='" + audio_url + '\'' +
                ", introduction='" + introduction + '\'' +
                ", status=" + status +
                ", category_id=" + category_id +
                ", spec_value1='" + spec_value1 + '\'' +
                ", spec_value2='" + spec_value2 + '\'' +
                ", duration=" + duration +
                '}';
    }
}
