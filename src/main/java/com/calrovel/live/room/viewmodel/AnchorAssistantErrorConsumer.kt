/*
 * RxJava error consumer whose only action is to print the stack trace of each throwable it
 * receives.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

object AnchorAssistantErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
