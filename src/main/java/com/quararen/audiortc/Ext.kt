/*
 * Runs a callback on the main dispatcher in a fire-and-forget global coroutine.
 */
package com.quararen.audiortc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 主线程回调
 */
fun lauchMain(call: () -> Unit) {
    GlobalScope.launch(Dispatchers.Main) {
        call()
    }
}
