/*
 * Supports an activity that it holds only weakly. It forwards lifecycle calls into a
 * PublishSubject, pauses and resumes image requests, applies a theme chosen through the host
 * class's Theme annotation, and builds a PermissionHelper on first use. bindUntilEvent returns a
 * transformer that ends a stream when the chosen event is emitted. The host has to call onStart,
 * onResume, onPause, onStop and onDestroy itself, or bound streams never end.
 */
package com.galmeto.base

import androidx.lifecycle.Lifecycle
import com.quararen.frame.FinalActivity
import com.quararen.frame.theme.Theme
import com.quararen.frame.theme.ThemeHelper
import com.quararen.imageloader.ImageLoader
import com.quararen.logger.LogUtil
import com.quararen.permission.PermissionHelper
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

public class ActivityProxyImpl(host: FinalActivity) : IActivityProxy {

    /**
     * A weak reference, so the proxy does not keep a finished activity in memory; every use has to
     * check whether the activity is still there.
     */
    private val mHost = WeakReference<FinalActivity>(host)

    override fun getPermissionHelper(): PermissionHelper {
        return mPermissionHelper
    }

    private fun assertHostValid() {
        // Throws once the activity has been garbage collected, which stops the theme and image
        // calls from running on a null host.
        if (mHost == null || mHost.get() == null) {
            throw IllegalArgumentException("host lost")
        }
    }

    override fun changeTheme() {
        assertHostValid()
        mHost.get()!!.let {
            val cls = it.javaClass
            // A host class without the Theme annotation keeps its current theme.
            if (!cls.isAnnotationPresent(Theme::class.java)) {
                return
            }
            val theme = cls.getAnnotation(Theme::class.java)
            if (theme != null) {
                val themeId = ThemeHelper.getInstance().getThemeId(theme.value, mHost.get()?.packageName)
                // A theme id of 0 returned by ThemeHelper is not applied.
                if (themeId != 0) {
                    mHost.get()?.setTheme(themeId)
                }
            }
        }
    }

    /**
     * Built on first use. The host must then still exist, or the !! throws.
     */
    private val mPermissionHelper: PermissionHelper by lazy {
        PermissionHelper(mHost.get()!!)
    }

    fun onPause() {
        // The event is emitted before the host check, so bound streams still end even if the host
        // is already gone and the check then throws.
        lifecycleSubject.onNext(Lifecycle.Event.ON_PAUSE)
        assertHostValid()
        ImageLoader.pauseRequests(mHost.get())
        LogUtil.log("onPause: ${mHost.get()!!::class.java}")
    }

    fun onResume() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_RESUME)
        assertHostValid()
        ImageLoader.resumeRequests(mHost.get())
        LogUtil.log("onresume: ${mHost.get()!!::class.java}")
    }

    fun onStop() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_STOP)
    }

    fun onDestroy() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY)
    }

    fun onStart() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_START)
        LogUtil.log("onStart: ${mHost.get()!!::class.java}")
    }

    /**
     * A PublishSubject does not replay, so binding to an event that has already passed waits for
     * the next time that event occurs.
     */
    private val lifecycleSubject = PublishSubject.create<Lifecycle.Event>()

    @CheckReturnValue
    override fun <T> bindUntilEvent(lifeCycleEvent: Lifecycle.Event): IActivityProxy.LifecycleTransformer<T> {
        // Only the single chosen event passes the filter; for example, binding to ON_DESTROY
        // leaves a stream running through any ON_PAUSE or ON_STOP.
        val observable = lifecycleSubject.filter { lifeCycleEvent == it }
        return IActivityProxy.LifecycleTransformer<T>(observable)
    }
}
