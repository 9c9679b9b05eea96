/*
 * Callbacks for an IM logout: success, or an error code and message.
 */
package com.galmeto.im.call;

/** IM 登出结果 */
public interface ImLogoutListener {
    void onImLogoutSuccess();

    void onImLogoutError(int code, String error);
}
