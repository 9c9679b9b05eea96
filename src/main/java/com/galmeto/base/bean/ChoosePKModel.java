package com.galmeto.base.bean;

/** The anchor's PK choice: "list" opens the PK room list, else a random match. */
public class ChoosePKModel {
    private String type;

    public String getType() { return type; }
}
