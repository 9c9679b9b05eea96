/*
 * Holds four user strings that the only constructor sets together, so there is no no-argument way
 * to create one; setters replace single values later.
 */
package com.galmeto.base.bean;

/**
 * Fields are package-private, so code in com.galmeto.base.bean can read and write them without the
 * accessors.
 */
public class UserinfoBean {

    String uid;
    String faceUrl;
    String nickName;
    String medalsImg;

    /**
     * Stores arguments in parameter order with no null checks; since all four are String, swapping
     * two arguments still compiles and silently puts values in the wrong fields.
     */
    public UserinfoBean(String uid, String faceUrl, String nickName, String medalsImg) {
        this.uid = uid;
        this.faceUrl = faceUrl;
        this.nickName = nickName;
        this.medalsImg = medalsImg;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getMedalsImg() {
        return medalsImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUid() {
        return uid;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setMedalsImg(String medalsImg) {
        this.medalsImg = medalsImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
