/*
 * Positions and sizes a window in one call, full width and content height by default, with an
 * optional animation style.
 */
@file:JvmName("ExtKt")

package com.fenrinor.happy_dialog

import android.view.ViewGroup
import android.view.Window

import androidx.annotation.StyleRes

/**
 *  for example: applyGravityStyle(Gravity.BOTTOM, R.style.dialogStyle)
 */
fun Window.applyGravityStyle(gravity: Int, @StyleRes styleRes: Int? = null, width: Int = ViewGroup.LayoutParams.MATCH_PARENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT, x: Int = 0, y: Int = 0) {

    val attributes = attributes.apply {
        this.gravity = gravity
        this.width = width
        this.height = height
        this.x = x
        this.y = y
    }


    // Passing the edited attributes back makes the window apply them; a null styleRes keeps the
    // current animations.
    setAttributes(attributes)
    styleRes?.let { setWindowAnimations(it) }


}
