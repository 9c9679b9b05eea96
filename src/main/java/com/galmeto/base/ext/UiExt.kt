/*
 * Adds a debounced click listener and a loading flag that follows an Observable's lifetime.
 */
package com.galmeto.base.ext

import android.annotation.SuppressLint
import android.view.View

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil

import io.reactivex.Observable

fun View.click(listener: (View) -> Unit) {
    // Each click() call gets its own timestamp. A click within 500 ms of the last accepted one is
    // only logged.
    var lastClickTime = 0L
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > 500) {
            lastClickTime = currentTimeMillis
            listener(this)
        } else {
            LogUtil.log("点击过快，取消触发")
        }
    }
}

@SuppressLint("CheckResult")
fun <T> Observable<T>.withShowLoading(viewModel: BaseViewModel): Observable<T> {
    // The flag turns true on subscribe. doFinally turns it false on completion, error or disposal.
    return this.doFinally { viewModel.showLoadingLiveData.value = false }
        .doOnSubscribe { viewModel.showLoadingLiveData.value = true }
}
