/*
 * A shared RxJava error consumer that only prints each throwable's stack trace and does not
 * rethrow it.
 */
package com.calrovel.live.outroom.menu

import io.reactivex.functions.Consumer

class EnterRoomErrorHandler private constructor() : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }

    companion object {
        val errorHandler = EnterRoomErrorHandler()
    }
}
