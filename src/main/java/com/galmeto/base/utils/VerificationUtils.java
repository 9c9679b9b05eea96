/*
 * Checks a phone number by returning TCUtils.isPhoneNumValid's answer for it.
 */
package com.galmeto.base.utils;

public class VerificationUtils {

    public static boolean machPhoneNum(String phone) {
        return TCUtils.isPhoneNumValid(phone);
    }
}
