package com.fenrinor.mediapicker

import java.util.concurrent.atomic.AtomicInteger

/** Hands out distinct request codes, small enough for a fragment's startActivityForResult. */
object RequestCodeCreator {
    private val next = AtomicInteger(0x100)

    fun nextCode(): Int = next.getAndIncrement()

    fun generate(): Int = nextCode()
}
