/*
 * Exposes the view model's application as a plain Context.
 */
package com.galmeto.base.ext

import android.content.Context

import com.quararen.frame.mvvm.architecture.BaseViewModel

fun BaseViewModel.appContext(): Context {
    return getApplication()
}
