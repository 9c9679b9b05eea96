package com.quararen.permission.tbruyelle.rxpermissions2

import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

/**
 * Runtime permission requests as Observables, answered by a headless RxPermissionsFragment added
 * to the activity.
 */
class RxPermissions(private val activity: FragmentActivity) {

    private val fragment: RxPermissionsFragment by lazy {
        val fm = activity.supportFragmentManager
        fm.findFragmentByTag(TAG) as RxPermissionsFragment?
            ?: RxPermissionsFragment().also { fm.beginTransaction().add(it, TAG).commitNowAllowingStateLoss() }
    }

    /** true once all [permissions] are granted. */
    fun request(vararg permissions: String): Observable<Boolean> =
        requestEach(*permissions).all { it.granted }.toObservable()

    /** One Permission per asked permission, in order. */
    fun requestEach(vararg permissions: String): Observable<Permission> =
        Observable.defer { fragment.request(permissions) }

    /** A single Permission for them all: granted when each is, rationale when any refused one has it. */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> =
        requestEach(*permissions).toList().map { list ->
            Permission(
                list.joinToString(", ") { it.name },
                list.all { it.granted },
                list.any { !it.granted && it.shouldShowRequestPermissionRationale }
            )
        }.toObservable()

    companion object {
        private const val TAG = "RxPermissions"
    }
}
