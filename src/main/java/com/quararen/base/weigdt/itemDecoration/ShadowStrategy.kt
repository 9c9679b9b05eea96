/*
 * Base for decoration shadows: it holds the shadow height and paint, and leaves building the
 * shader and drawing to subclasses.
 */
package com.quararen.base.weigdt.itemDecoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import androidx.recyclerview.widget.RecyclerView

abstract class ShadowStrategy(val shadowHeight: Float, val paint: Paint) {
    abstract fun createShader(parent: RecyclerView): Shader
    abstract fun drawShadow(c: Canvas, parent: RecyclerView, state: RecyclerView.State)
}
