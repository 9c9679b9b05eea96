/*
 * Receives picked image paths; the cancel and error hooks default to doing nothing.
 */
package com.fenrinor.mediapicker

interface PickCallback {
    fun onPicked(paths: MutableList<String>)
    fun onCancel() {}
    fun onError(msg: String) {}
}
