package com.galmeto.base.bean;

/** The first-recharge page config of one position: its id, type and art. */
public class FirstChargeModel {
    private String id;
    private String type;
    private String img_url;
    private String button_img;

    public String getId() { return id; }
    public String getType() { return type; }
    public String getImg_url() { return img_url; }
    public String getButton_img() { return button_img; }
}
