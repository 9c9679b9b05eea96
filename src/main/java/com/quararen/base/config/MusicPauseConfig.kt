package com.quararen.base.config

/** Whether the current song was paused to switch to another one (set before the next one plays). */
private var imPause = false

fun setImPause(pause: Boolean) {
    imPause = pause
}

fun isImPause(): Boolean = imPause
