/*
 * Adapts ARouter's navigation callbacks to a PRouterCallBack. Arrival reports success, a lost
 * route reports failure with LOSTURL, an interrupted navigation reports failure with INTERRUPT,
 * and a found route reports nothing.
 */
package com.quararen.prouter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

class NavigationCallbackImpl implements NavigationCallback {

    /**
     * May be null; every handler then does nothing.
     */
    PRouterCallBack callback;

    public NavigationCallbackImpl(PRouterCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFound(Postcard postcard) {

    }

    @Override
    public void onLost(Postcard postcard) {
        if (callback != null) {
            callback.onFail(PRouterCallBack.TYPE.LOSTURL, null);
        }
    }

    @Override
    public void onArrival(Postcard postcard) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        if (callback != null) {
            callback.onFail(PRouterCallBack.TYPE.INTERRUPT, null);
        }
    }
}
