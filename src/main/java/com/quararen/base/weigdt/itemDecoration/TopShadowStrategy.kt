/*
 * Draws a shadow strip across the top of a RecyclerView after the list scrolls down. On its first
 * call, createShader binds a RecyclerViewScrollHelper. That helper sets shadowVisible on downward
 * scrolls and clears it when the list reaches the top, and drawShadow reads the flag.
 */
package com.quararen.base.weigdt.itemDecoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import androidx.recyclerview.widget.RecyclerView

class TopShadowStrategy constructor(shadowHeight: Float, paint: Paint) :
    ShadowStrategy(
        shadowHeight, paint
    ) {
    private lateinit var scrollHelper: RecyclerViewScrollHelper
    /**
     * Starts false, so nothing is drawn until the first downward scroll.
     */
    private var shadowVisible = false
    override fun drawShadow(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (shadowVisible) {
            // The strip spans the full parent width and runs shadowHeight pixels down from the top
            // edge.
            canvas.drawRect(
                RectF(
                    0F,
                    0F,
                    parent.width.toFloat(),
                    shadowHeight
                ), paint
            )
        }
    }

    override fun createShader(parent: RecyclerView): Shader {
        // Ensures later calls do not bind a second helper and listener to the list.
        if (!this::scrollHelper.isInitialized) {
            /**
             * 首次创建时给rv添加滑动监听
             */
            scrollHelper = RecyclerViewScrollHelper()
            scrollHelper.bind(
                parent,
                object : RecyclerViewScrollHelper.CallbackAdapter {
                    override fun onTopReached() {
                        shadowVisible = false
                    }

                    override fun onBottomReached() {

                    }

                    override fun onScrollUp() {

                    }

                    override fun onScrollDown() {
                        shadowVisible = true
                    }
                })
        }
        // Returns a new vertical gradient on each call, transparent at y 0 and black at y
        // shadowHeight; CLAMP keeps the end colors beyond that range.
        return LinearGradient(
            0F,
            0F,
            0F,
            shadowHeight,
            intArrayOf(
                Color.TRANSPARENT,
                Color.BLACK
            ),
            null,
            Shader.TileMode.CLAMP
        )
    }
}
