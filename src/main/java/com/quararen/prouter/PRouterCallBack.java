package com.quararen.prouter;

/**
 * Result of a PRouter navigation: arrived, or failed for the given reason.
 */
public interface PRouterCallBack {

    enum TYPE {
        /** No route for the address. */
        LOSTURL,
        /** An interceptor stopped the navigation. */
        INTERRUPT,
        /** The address or context could not be resolved into a postcard. */
        PRESLOVE_ERROR
    }

    void onSuccess();

    void onFail(TYPE type, String message);
}
