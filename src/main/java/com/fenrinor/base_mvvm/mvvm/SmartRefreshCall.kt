package com.fenrinor.base_mvvm.mvvm

import android.os.Handler
import android.os.Looper
import com.quararen.refresh.SmartRecyclerView

/**
 * Hands a fetched page to its SmartRecyclerView on the main thread: the page asked for by the last
 * refresh or load-more replaces or extends the list.
 */
class SmartRefreshCall<T>(private val smartRecyclerView: SmartRecyclerView) {

    fun onSuccess(list: List<T>?) {
        if (Looper.myLooper() == Looper.getMainLooper()) smartRecyclerView.onLoadFinish(list, true)
        else Handler(Looper.getMainLooper()).post { smartRecyclerView.onLoadFinish(list, true) }
    }
}
