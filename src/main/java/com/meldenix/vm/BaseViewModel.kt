package com.meldenix.vm

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import com.quararen.toast.ToastUtil

/**
 * View model built with its screen's arguments (bundle). The screen that creates it through
 * createVm hands it the calls to finish itself, to reach its fragment manager and to show loading.
 */
open class BaseViewModel @JvmOverloads constructor(
    application: Application,
    val bundle: Bundle? = null
) : AndroidViewModel(application) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var finishedActivityCall: (() -> Unit)? = null
    private var getFragmentManagrCall: (() -> FragmentManager)? = null
    private var showLoadingCall: ((Boolean) -> Unit)? = null

    val appContext: Context
        get() = getApplication()

    fun setFinishedActivityCall(call: () -> Unit) {
        finishedActivityCall = call
    }

    fun setGetFragmentManagrCall(call: () -> FragmentManager) {
        getFragmentManagrCall = call
    }

    fun setShowLoadingCall(call: (Boolean) -> Unit) {
        showLoadingCall = call
    }

    /** Shows msg as a toast; callable from any thread (coroutines run the requests off the main thread). */
    fun toast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        runOnMain { ToastUtil.show(appContext, msg) }
    }

    /**
     * Protected, so that createVm's `setShowLoadingCall { showLoading(it) }` (its receiver the
     * screen, a LoadingObserverView) reaches the screen's showLoading and not this one; extensions
     * on BaseViewModel reach it through com.quararen.base.ext.showLoading.
     */
    protected fun showLoading(show: Boolean) = postShowLoading(show)

    internal fun postShowLoading(show: Boolean) {
        runOnMain { showLoadingCall?.invoke(show) }
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    override fun onCleared() {
        super.onCleared()
        finishedActivityCall = null
        getFragmentManagrCall = null
        showLoadingCall = null
    }
}
