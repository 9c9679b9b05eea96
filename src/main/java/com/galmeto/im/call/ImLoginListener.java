/*
 * Callbacks for an IM login: success, or an error code and message.
 */
package com.galmeto.im.call;

/** IM 登录结果 */
public interface ImLoginListener {
    void onImLoginSuccess();

    void onImLoginError(int code, String error);
}
