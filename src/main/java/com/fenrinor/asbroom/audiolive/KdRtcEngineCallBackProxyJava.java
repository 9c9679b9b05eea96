/*
 * Acts as the InvocationHandler of a dynamic proxy: each interface call made on the proxy is
 * replayed, with the same arguments, on every callback in the shared list, while Object methods
 * run on the handler itself.
 */
package com.fenrinor.asbroom.audiolive;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands each engine callback on to every registered room callback; returns null (all callbacks
 * return nothing).
 */
public class KdRtcEngineCallBackProxyJava implements InvocationHandler {

    private final List<KdRtcEnginRoomCallBack> callBacks;

    public KdRtcEngineCallBackProxyJava(List<KdRtcEnginRoomCallBack> callBacks) {
        this.callBacks = callBacks;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Without this branch, hashCode on the proxy would also be broadcast and return null, and
        // unboxing that null to its int result throws.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        // Looping over a copy lets a callback add or remove list entries during dispatch without a
        // ConcurrentModificationException.
        for (KdRtcEnginRoomCallBack callBack : new ArrayList<>(callBacks)) {
            // An exception thrown by a callback comes back wrapped in InvocationTargetException
            // and ends the loop, so later callbacks miss that call.
            method.invoke(callBack, args);
        }
        return null;
    }
}
