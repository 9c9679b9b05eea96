/*
 * isSuccess compares the code with CODE_OK turned into text, so a null code gives false.
 */
package com.calrovel.live.funaction;

import static com.galmeto.base.constants.HttpCodeKt.CODE_OK;

/** Reads the API envelope's code. */
public class HttpFunction {

    public static boolean isSuccess(String code) {
        return String.valueOf(CODE_OK).equals(code);
    }
}
