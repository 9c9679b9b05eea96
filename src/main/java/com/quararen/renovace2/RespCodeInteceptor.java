package com.quararen.renovace2;

/**
 * Told of every envelope whose code is not success, for app-wide handling such as an expired login.
 */
public interface RespCodeInteceptor {
    void intercept(int code, String message);
}
