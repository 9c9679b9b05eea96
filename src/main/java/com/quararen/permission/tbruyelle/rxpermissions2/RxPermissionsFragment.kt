/*
 * Keeps one AsyncSubject for each permission that is waiting for the system's answer. request
 * answers permissions that are already granted at once and hands back the pending subjects for the
 * rest, concatenated in the order asked. Asking again for a permission that is still pending
 * reuses its subject and does not ask the system a second time.
 */
package com.quararen.permission.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.AsyncSubject

/**
 * Headless fragment that asks the system for the permissions not granted yet and answers each
 * one's subject from onRequestPermissionsResult.
 */
class RxPermissionsFragment : Fragment() {

    private val pending = HashMap<String, AsyncSubject<Permission>>()

    fun request(permissions: Array<out String>): Observable<Permission> {
        val toAsk = ArrayList<String>()
        val answers = permissions.map { name ->
            if (ContextCompat.checkSelfPermission(requireContext(), name) == PackageManager.PERMISSION_GRANTED) {
                Observable.just(Permission(name, true, false))
            } else {
                // A name goes into toAsk only when getOrPut creates a new subject for it.
                pending.getOrPut(name) { AsyncSubject.create<Permission>().also { toAsk.add(name) } }
            }
        }
        if (toAsk.isNotEmpty()) requestPermissions(toAsk.toTypedArray(), REQUEST_CODE)
        // An AsyncSubject replays its last value after it completes, so a subscriber that arrives
        // late still gets the answer.
        return Observable.concat(answers)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        // An empty permissions array counts as an answer for every pending permission.
        // grantResults then has no entries, so each one is reported as refused.
        val names = if (permissions.isEmpty()) pending.keys.toTypedArray() else permissions
        names.forEachIndexed { i, name ->
            val granted = grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
            pending.remove(name)?.run {
                // The rationale is looked up only for a refused permission. There, false means it
                // was refused for good.
                onNext(Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)))
                onComplete()
            }
        }
    }

    companion object {
        private const val REQUEST_CODE = 42
    }
}
