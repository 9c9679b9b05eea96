package com.galmeto.base.env;

/**
 * Hosts and ids of the galmeto services. The host fields are settings: the start-up host config
 * or a test may point them elsewhere before the first request.
 */
public class EnvironmentConfig {

    /** API host of the Rx services (paths start with "/"). */
    public static String HOST_URL = "https://api.live.example";
    /** Host of the web pages the app opens. */
    public static String HOST_WEB_URL = "http://web.live.example";
    /** Host of static files (images, svga). */
    public static String STATIC = "http://static.live.example";
    /** Host of the web games. */
    public static String HOST_GAME_URL = "http://game.live.example";
    /** Address of the host configuration (HostConfig) read at start-up. */
    public static String HOST_CONFIG = "https://api.live.example/config/host";

    public static int AppId = 1;
    public static int IMSDK_APPID = 0;

    /** Customer-service account. */
    public static String ZC_APPKEY = "";
    public static String ZC_GROUPID = "";

    /** Ad slot ids. */
    public static String MY_BANNER_AD = "";
    public static String MOMENT_MESSAGE_AD = "";
    public static String MESSAGE_BANNER_AD = "";
    public static String LIVE_MESSAGE_AD = "";
    public static String FIND_MESSAGE_AD = "";
    public static String CP_BANNER_AD = "";

    private static Runnable logOut;

    /** What the app does when the session ends (set by the Application). */
    public static void setLogOut(Runnable logOut) {
        EnvironmentConfig.logOut = logOut;
    }

    public static void onLogout() {
        if (logOut != null) {
            logOut.run();
        }
    }
}
