/*
 * Holds the values passed between native code and the Flutter side as request header data: device,
 * version, user id, OS, channel, device id, token, time and a base URL. All nine fields start as
 * empty strings, so a fresh instance returns "" rather than null from every getter. The setters
 * store whatever they receive, so passing null makes that getter return null afterwards.
 */
package com.quararen.base.been.flutter;

/**
 * 对应flutter header数据
 */
public class FlutterNetHeader {

    private String DEVICE = "";      //设备
    private String version = "";    //客户端版本
    private String uid = "";       //用户ID
    private String OS = "";
    private String channel = "";   //渠道ID
    private String device_id = ""; //设备标识
    /**
     * The token and time are stored as plain text with no format check.
     */
    private String token = "";
    private String time = "";
    /**
     * The base URL travels in the same object as the header values but is kept as a separate
     * field.
     */
    private String baseUrl = "";

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getDEVICE() {
        return DEVICE;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getOS() {
        return OS;
    }

    public String getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDEVICE(String DEVICE) {
        this.DEVICE = DEVICE;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setOS(String OS) {
        this.OS = OS;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
