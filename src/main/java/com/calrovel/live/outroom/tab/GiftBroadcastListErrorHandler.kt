/*
 * Logs the stack trace of a failed broadcast-list request and does nothing else.
 */
package com.calrovel.live.outroom.tab

import io.reactivex.functions.Consumer

internal class GiftBroadcastListErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
