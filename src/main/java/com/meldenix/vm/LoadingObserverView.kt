package com.meldenix.vm

/** A screen that shows its view model's loading state. */
interface LoadingObserverView {
    fun showLoading(toShow: Boolean)
}
