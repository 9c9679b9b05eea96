/*
 * Reports the outcome of an RTM operation; onError's id and message may both be null.
 */
package com.quararen.rtm.adapter

interface RtmResultCallback<T> {

    fun onSuccess(result: T)

    fun onError(id: Int?,message: String?)
}
