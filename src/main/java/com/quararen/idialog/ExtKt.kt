/*
 * List helpers that check presence before adding or removing, plus a Window helper that sets
 * gravity, size, offset and an optional animation in one call.
 */
package com.quararen.idialog

import android.view.Window
import android.view.WindowManager
import androidx.annotation.StyleRes

fun <T> List<T>.forEach(function: (T) -> Unit) {
    for (t in this) {
        function.invoke(t)
    }
}

fun <T> MutableList<T>.removeIfPresent(o: T) {
    // Only the first matching element is removed; any duplicates stay.
    if (this.contains(o)) {
        this.remove(o)
    }
}

fun <T> MutableList<T>.addIfAbsent(o: T) {
    if (this.contains(o)) {
        return
    }
    this.add(o)
}

fun Window.applyWindowLayout(
    gravity: Int,
    @StyleRes windowAnimationStyleRes: Int?,
    width: Int = WindowManager.LayoutParams.MATCH_PARENT,
    height: Int = WindowManager.LayoutParams.WRAP_CONTENT,
    offsetX: Int = 0,
    offsetY: Int = 0
) {
    // Assigning the modified params back to attributes is what applies them to the window.
    attributes = attributes.apply {
        this.gravity = gravity
        this.width = width
        this.height = height
        this.x = offsetX
        this.y = offsetY
    }
    if (windowAnimationStyleRes != null) {
        setWindowAnimations(windowAnimationStyleRes)
    }
}
