package com.quararen.renovace2;

import com.google.gson.JsonElement;

/**
 * The server's envelope {code, message, data}; code 200 is success.
 */
public class RenovaceBean {
    public int code = -1;
    public String message;
    public JsonElement data;

    public boolean isSuccess() {
        return code == 200;
    }
}
