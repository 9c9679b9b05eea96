package com.quararen.ut.constans;

public class Constants {

    /** Set by the application at start. */
    public static boolean isMainProcess;

    /** Set by the application from the debuggable flag. */
    public static boolean isDebug;

    /** Allows switching the server environment; off, so the release servers are used. */
    public static boolean DEBUG;
}
