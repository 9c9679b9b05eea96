/*
 * Holds a response code, a message and a list of strings, and prints all three in toString.
 */
package com.quararen.base.been.base;

import java.io.Serializable;
import java.util.List;

public class CommonArrayModel implements Serializable {
    /**
     * The code is a String here with a default of "-1", unlike the int code in CommonModel.
     */
    public String code = "-1";
    public String message;
    public List<String> data;

    @Override
    public String toString() {
        return "CommonModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
