package com.quararen.readerAds

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/**
 * Base of the ad loaders: holds the ad slot id and the handler told whether an ad loaded, and
 * follows the host's lifecycle (subclasses release their ads on its events).
 */
open class AdsHelper(
    context: Context,
    lifecycle: Lifecycle,
    val adId: String,
    val isDownLoadAppTip: Boolean = true,
    val loadHandler: OnLoadAdSimpleHandler? = null
) : LifecycleObserver {

    init {
        lifecycle.addObserver(this)
    }

    /** Told whether a requested ad loaded. */
    interface OnLoadAdSimpleHandler {
        fun onAdLoaded()
        fun onAdFailed()
    }
}
