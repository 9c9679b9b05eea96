/*
 * A process-wide singleton passes ImEngine's login result to whichever callback was set last.
 * Setting a new callback replaces the old one, and a result that arrives with no callback set is
 * dropped. The field is read when the result comes, not when login is called, so the callback may
 * be set after calling login.
 */
package com.calrovel.live.activity.mgr;

import com.galmeto.im.call.ImLoginListener;
import com.galmeto.imengine.ImEngine;

/**
 * IM login with the user's id and sig, reporting to the one callback a screen has set.
 */
public class TCLoginMgr {

    public interface TCLoginCallback {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    /**
     * Built once when the class loads.
     */
    private static final TCLoginMgr instance = new TCLoginMgr();
    private TCLoginCallback loginCallback;

    public static TCLoginMgr getInstance() {
        return instance;
    }

    public void setLoginCallback(TCLoginCallback callback) {
        loginCallback = callback;
    }

    public void login(String uid, String sig) {
        ImEngine.getInstance().login(uid, sig, new ImLoginListener() {
            @Override
            public void onImLoginSuccess() {
                if (loginCallback != null) loginCallback.onSuccess();
            }

            @Override
            public void onImLoginError(int code, String error) {
                if (loginCallback != null) loginCallback.onFailure(code, error);
            }
        });
    }
}
