package com.calrovel.live.application;

import com.galmeto.base.env.EnvironmentConfig;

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
    /** 平台 */
    public static String platform = "android";
    /** API host, the base of shared links */
    public static String BASE_URL = EnvironmentConfig.HOST_URL;
    /** Host of the app's web pages */
    public static String webBaseUrl = EnvironmentConfig.HOST_WEB_URL;
    public static String SITE_URL = EnvironmentConfig.HOST_WEB_URL;
    /** Share links: the host's uid is appended */
    public static String SHARE_URL = EnvironmentConfig.HOST_WEB_URL + "/share?uid=";
    public static String SHARE_BASE_URL = EnvironmentConfig.HOST_WEB_URL + "/share?uid=";
    /** 充值 and 我的收益 pages */
    public static String rechargeUrl = EnvironmentConfig.HOST_WEB_URL + "/func/rechargePage";
    public static String rewardUrl = EnvironmentConfig.HOST_WEB_URL + "/func/rewardPage";
    /** Host of the avatar files that danmaku messages name by path */
    public static String staticUrl = EnvironmentConfig.STATIC + "/";
}
