package com.calrovel.live.application;

/**
 * App-wide settings filled at start (App.initSDKOnMainProcess and AppInterfaceImpl.init).
 */
public class AppConfig {
    /** 渠道 */
    public static String channel = "AAASO000";
    /** 应用类型，即 appId */
    public static String appType = "73";
    /** 本机唯一标识 */
    public static String deviceID = "";
}
