/*
 * Base for a load-more indicator that draws onto a target view and drives a list of animators
 * built by the subclass. handleAnimation does nothing until initAnimation has filled the list
 * through createAnimators; after that it starts, ends or cancels each animator depending on
 * whether it is running. destroy clears the target and cancels and drops every animator.
 * Afterwards width and height read 0 and postInvalidate does nothing until a target is set again.
 */
package com.elnoren.common.view.xrecyclerview

import android.animation.Animator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/**
 * loadMore控制器 顶层 将绘制和动画逻辑封闭
 */
abstract class BaseIndicatorController {
    // Target 顶层view
    var target: View? = null

    //动画集合
    private var animators: MutableList<Animator>? = null


    /**
     * 取消动画
     */
    private fun cancelAnimators() {
        if (animators == null) {
            return
        }
        var i = 0
        val size: Int = animators!!.size
        while (i < size) {
            val animator: Animator = animators!![i]
            // cancel comes before removeAllListeners, so listeners still receive the cancel
            // notification before they are detached.
            animator.cancel()
            animator.removeAllListeners()
            i++
        }
        animators!!.clear()
        animators = null
    }

    /**
     * 获取使用此控制器的视图宽度
     */
    val width: Int
        get() = if (target != null) target!!.width else 0

    /**
     * 获取使用此控制器的视图高度
     */
    val height: Int
        get() = if (target != null) target!!.height else 0

    /**
     * Draw call
     */
    abstract fun draw(canvas: Canvas, paint: Paint)

    //-------------- 动画操作 -------------------
    abstract fun createAnimators(): MutableList<Animator>

    /**
     * 获取使用此控制器的视图冲洗
     */
    fun postInvalidate() {
        if (target != null) {
            target!!.postInvalidate()
        }
    }


    /**
     * 初始化
     */
    fun initAnimation() {
        animators = createAnimators()
    }

    /**
     * 销毁动画 和 重置
     */
    fun destroy() {
        target = null
        cancelAnimators()
        animators = null
    }


    enum class AnimStatus {
        START, END, CANCEL
    }

    /**
     * 运行或取消动画
     */
    fun handleAnimation(status: AnimStatus) {
        if (animators == null) {
            return
        }
        var i = 0
        val size: Int = animators!!.size
        while (i < size) {
            val animator: Animator = animators!![i]
            val isRunning: Boolean = animator.isRunning()
            when (status) {
                // Each branch acts only when it changes something: START skips animators that are
                // already running, while END and CANCEL skip those that are stopped.
                AnimStatus.START -> if (!isRunning) {
                    animator.start()
                }
                AnimStatus.END -> if (isRunning) {
                    animator.end()
                }
                AnimStatus.CANCEL -> if (isRunning) {
                    animator.cancel()
                }
                else -> {
                }
            }
            i++
        }
    }

}
