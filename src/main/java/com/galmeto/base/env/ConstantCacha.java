package com.galmeto.base.env;

/**
 * Switches and ids read from the server during this run (recharge offers, ad and small-control
 * switches), kept for the other screens.
 */
public class ConstantCacha {
    public static boolean isReCharge;
    public static boolean inFromFirstCharge;
    public static boolean isAdShowTotal;
    public static boolean isXBCharge;
    public static boolean isXBOtherCharge;
    public static boolean isSmallControlTransition;
    public static boolean smallControlCover;
    public static boolean smallControlTransitionToMoment;
    public static boolean smallWhisper;
    /** Query suffix "?cid=.." of the recharge page. */
    public static String cid = "";
    /** Query suffix "?cid=.." of the first-charge page. */
    public static String firstChargeCid = "";
}
