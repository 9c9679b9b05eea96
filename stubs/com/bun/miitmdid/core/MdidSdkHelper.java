// Stand-in for the MSA OAID SDK's MdidSdkHelper (vendor SDK, not served). No device vendor's
// id service exists here, so InitSdk answers that the result comes through the listener, and
// the listener hears that the ids are unsupported, from a supplier with an empty OAID.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class MdidSdkHelper {
    /** The result is delivered through the listener. */
    private static final int RESULT_IN_LISTENER = 1008614;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        IdSupplier unsupported = () -> "";
        listener.OnSupport(false, unsupported);
        return RESULT_IN_LISTENER;
    }
}
