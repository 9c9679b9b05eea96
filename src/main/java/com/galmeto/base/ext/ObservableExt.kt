/*
 * Adds RxJava operators that check the code of each parsed server response and turn a non-OK code
 * into a RenovaceException carrying that code and message, so the error reaches onError. Two of
 * them unwrap the data payload; the other two only check the code and pass the whole response on.
 */
package com.galmeto.base.ext

import com.quararen.renovace2.RenovaceException
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.constants.CODE_OK

import io.reactivex.Observable

fun <T> Observable<CommonParseModel<T>>.filterHttpCode(): Observable<T> {
    return map {
        if (CODE_OK != it.code) {
            throw RenovaceException(it.code, it.message)
        }
        // When data is null a bare Any is cast to T and emitted instead, since an RxJava 2 map may
        // not emit null.
        if (it.data != null) it.data!! else Any() as T
    }
}

fun <T> Observable<CommonListResult<T>>.listFilterHttpCode(): Observable<List<T>> {
    return map {
        if (CODE_OK != it.code) {
            throw RenovaceException(it.code, it.message)
        }
        // A null list becomes an empty mutable list, so subscribers always get a list.
        if (it.data != null) it.data!! else mutableListOf()
    }
}

fun <T> Observable<CommonListResult<T>>.listOnlyFilterHttpCode(): Observable<CommonListResult<T>> {
    return map {
        if (CODE_OK != it.code) {
            throw RenovaceException(it.code, it.message)
        }
        return@map it
    }
}

fun <T> Observable<CommonParseModel<T>>.onlyFilterHttpCode(): Observable<CommonParseModel<T>> {
    return map {
        if (CODE_OK != it.code) {
            throw RenovaceException(it.code, it.message)
        }
        return@map it
    }
}
